// Stands in for the NetObjects Fusion component API: a page of the site, with its background.
package com.netobjects.nfc.api;

public class DLayout extends DStyle
{
    DSite site;
    DDrawJava object;   // the applet object dropped on the page

    DLayout(DSite site)
    {
        this.site = site;
    }

    public
    void AddObject(DDrawJava object)
    {
        this.object = object;
        object.layout = this;
    }

    public
    DSite getSite()
    {
        return site;
    }
}
