// Stands in for the NetObjects Fusion component API: a list of strings, read back in order.
package com.netobjects.nfc.api;

import java.util.ArrayList;

public class CStringArray extends ArrayList<String>
{
    public
    void Set(String s)
    {
        add(s);
    }
}
