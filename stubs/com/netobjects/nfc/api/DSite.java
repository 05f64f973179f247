// Stands in for the NetObjects Fusion component API: the site, with its style.
package com.netobjects.nfc.api;

public class DSite
{
    DStyle style = new DStyle();

    public
    DStyle getCurrentStyle()
    {
        return style;
    }
}
