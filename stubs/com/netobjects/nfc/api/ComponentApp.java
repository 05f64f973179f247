// Stands in for the NetObjects Fusion component API: the base that the host calls a component through.
package com.netobjects.nfc.api;

public class ComponentApp implements Cloneable
{
    public
    String onInstall(DAssetManager cam, String codebase)
    {
        return "";
    }

    public
    void onUnInstall(DAssetManager cam)
    {
    }

    public
    void onDrop(DLayout layout, DRect r, int fDrop)
    {
    }

    public
    void onInspect(CStringArray Names, CStringArray Types)
    {
    }

    public
    String PropertyListener(String Event, String Value, int Get, int propIndex, IDInspector insp)
    {
        return "";
    }

    public
    void onPublish(DAssetManager asm, int context)
    {
    }

    public
    void onCopy()
    {
    }

    protected
    void onFinalize()
    {
    }

    protected
    Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
