// Stands in for the NetObjects Fusion component API: a site style's background.
package com.netobjects.nfc.api;

public class DStyle
{
    int backgroundStyle;    // 0: none, 1: a colour, 2: an image
    int backgroundColor;
    String backgroundImage;

    public
    int getBackgroundStyle()
    {
        return backgroundStyle;
    }

    public
    int getBackgroundColor()
    {
        return backgroundColor;
    }

    public
    String getBackgroundImage()
    {
        return backgroundImage;
    }
}
