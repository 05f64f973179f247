// Stands in for the NetObjects Fusion component API: a rectangle on the page.
package com.netobjects.nfc.api;

public class DRect
{
    int left, top, right, bottom;

    public
    DRect(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public
    int getLeft()
    {
        return left;
    }

    public
    int getTop()
    {
        return top;
    }

    public
    int getWidth()
    {
        return right - left;
    }

    public
    int getHeight()
    {
        return bottom - top;
    }
}
