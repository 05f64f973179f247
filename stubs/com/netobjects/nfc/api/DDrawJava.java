// Stands in for the NetObjects Fusion component API: a page object that shows a Java applet.
package com.netobjects.nfc.api;

import java.util.ArrayList;

public class DDrawJava extends DImage
{
    static String codeBase;     // the folder the host installed the component from
    String appletFile, altTag;
    int stretch;
    DRect rect = new DRect(0, 0, 0, 0);
    DLayout layout;
    
    // The applet's params, one value a name, in the order first added.
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();

    public
    String getCodeBase()
    {
        return codeBase;
    }

    public
    void setAppletFileName(String file)
    {
        appletFile = file;
    }

    public
    void setStretch(int stretch)
    {
        this.stretch = stretch;
    }

    public
    void setAltTag(String alt)
    {
        altTag = alt;
    }

    public
    void AddParam(String name, String type, String value)
    {
        int index = names.indexOf(name);
        if(index < 0) {
            names.add(name);
            values.add(value);
        } else values.set(index, value);
    }

    public
    void SetPositionRect(int left, int top, int right, int bottom)
    {
        rect = new DRect(left, top, right, bottom);
    }

    public
    void SetSize(int width, int height)
    {
        rect = new DRect(rect.left, rect.top, rect.left + width, rect.top + height);
    }

    public
    DRect getObjectRect()
    {
        return rect;
    }

    public
    DLayout getLayout()
    {
        return layout;
    }
}
