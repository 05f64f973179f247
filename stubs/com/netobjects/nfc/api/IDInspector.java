// Stands in for the NetObjects Fusion component API: the host's property inspector.
package com.netobjects.nfc.api;

public interface IDInspector
{
}
