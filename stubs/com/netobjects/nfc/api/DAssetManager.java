// Stands in for the NetObjects Fusion component API: the site's assets, kept while they have uses.
package com.netobjects.nfc.api;

import java.io.File;
import java.util.ArrayList;

public class DAssetManager
{
    static class Asset
    {
        String kind, location, target;
        int uses = 1;
    }
    
    // Each asset at its id less one; null once it has no use left.
    ArrayList<Asset> assets = new ArrayList<Asset>();

    Asset
    get(int id)
    {
        return id > 0 && id <= assets.size() ? assets.get(id - 1) : null;
    }

    public
    int AddAsset(String location, String kind, String target)
    {
        Asset asset = new Asset();
        asset.kind = kind;
        asset.location = location;
        asset.target = target;
        assets.add(asset);
        return assets.size();
    }

    public
    void CopyAsset(int id)
    {
        if(get(id) != null) ++get(id).uses;
    }

    public
    void RemoveAsset(int id)
    {
        if(get(id) != null && --get(id).uses == 0) assets.set(id - 1, null);
    }

    public
    String GetAssetLocation(int id, int context, int flag)
    {
        return get(id) == null ? "" : get(id).location;
    }

    // The file name alone, as where a page and its assets are published into one folder.
    public
    String GetAssetRelativeLocation(int id, int context, int flag)
    {
        return new File(GetAssetLocation(id, context, flag)).getName();
    }

    public
    int LinkHasFrames(int id)
    {
        return GetTargetFromLink(id).length() > 0 ? 1 : 0;
    }

    public
    String GetTargetFromLink(int id)
    {
        return get(id) == null ? "" : get(id).target;
    }
}
