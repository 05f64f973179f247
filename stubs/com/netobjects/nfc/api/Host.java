// Stands in for NetObjects Fusion: it installs a component, holds one page for it, and
// runs the component's jobs from commands read one a line.
package com.netobjects.nfc.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Host
{
    public ComponentApp component;
    public DAssetManager assets = new DAssetManager();
    public DLayout page = new DLayout(new DSite());
    public Browser browser;
    public String name;

    public
    Host(String className, String codebase) throws Exception
    {
        DDrawJava.codeBase = new File(codebase).getAbsolutePath() + File.separator;
        component = (ComponentApp) Class.forName(className).getDeclaredConstructor().newInstance();
        name = component.onInstall(assets, DDrawJava.codeBase);
    }

    public static
    void main(String[] args) throws Exception
    {
        Host host = new Host(args[0], args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;

        System.out.println(host.name);
        while((line = in.readLine()) != null)
            System.out.print(host.run(line));
        host.component.onUnInstall(host.assets);
    }

    // Runs one command; answers what it prints.
    public
    String run(String line) throws Exception
    {
        String[] words = (line = line.trim()).split(" +");
        CStringArray names = new CStringArray(), types = new CStringArray();
        String out = "";
        int cnt;

        component.onInspect(names, types);
        if(words[0].compareTo("drop") == 0) {
            int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
            component.onDrop(page, new DRect(x, y, x, y), 1);
        }
        else if(words[0].compareTo("inspect") == 0)
            for(cnt = 0; cnt < names.size(); ++cnt)
                out += names.get(cnt) + ": " + types.get(cnt) + "\n";
        else if(words[0].compareTo("get") == 0 || words[0].compareTo("set") == 0) {
            int eq = words[0].compareTo("set") == 0 ? line.indexOf(" = ") : -1;
            String name = line.substring(4, eq < 0 ? line.length() : eq).trim();
            int index = names.indexOf(name);
            
            if(index < 0) return "no property " + name + "\n";
            if(eq < 0) return component.PropertyListener(name, "", 1, index, null) + "\n";
            
            // Hand in what the inspector would for the property's type.
            String value = line.substring(eq + 3).trim(), type = types.get(index);
            if(type.compareTo("Image") == 0)
                value = Integer.toString(assets.AddAsset(value, "Image", ""));
            else if(type.compareTo("Link") == 0) {
                String[] link = value.split(" +");
                value = Integer.toString(assets.AddAsset(link[0], "Link", link.length > 1 ? link[1] : ""));
            }
            else if(type.startsWith("Set(")) {
                String[] labels = type.substring(4, type.length() - 1).split("\\|");
                for(cnt = 0; cnt < labels.length; ++cnt)
                    if(labels[cnt].compareTo(value) == 0) value = Integer.toString(cnt);
            }
            component.PropertyListener(name, value, 0, index, null);
        }
        else if(words[0].compareTo("background") == 0) {
            DStyle style = words[1].compareTo("page") == 0 ? page : page.getSite().getCurrentStyle();
            style.backgroundStyle = words[2].compareTo("color") == 0 ? 1 : 2;
            if(style.backgroundStyle == 1) style.backgroundColor = Integer.decode(words[3]);
            else style.backgroundImage = words[3];
        }
        else if(words[0].compareTo("copy") == 0) {
            component = (ComponentApp) component.clone();
            component.onCopy();
        }
        else if(words[0].compareTo("delete") == 0)
            component.onFinalize();
        else if(words[0].compareTo("assets") == 0) {
            for(cnt = 0; cnt < assets.assets.size(); ++cnt) {
                DAssetManager.Asset asset = assets.assets.get(cnt);
                if(asset != null)
                    out += (cnt + 1) + " " + asset.kind + " " + asset.location + " " + asset.uses + "\n";
            }
        }
        else if(words[0].compareTo("publish") == 0 || words[0].compareTo("preview") == 0) {
            int context = words[0].compareTo("preview") == 0 ? 1 : 0;
            component.onPublish(assets, context);
            out = tag(page.object);
            if(context == 1) browser = new Browser(page.object);
        }
        else out = "unknown command " + words[0] + "\n";
        return out;
    }

    // The applet tag as a published page holds it.
    String
    tag(DDrawJava applet)
    {
        File file = new File(applet.appletFile);
        DRect r = applet.getObjectRect();
        String tag = "<applet code=\"" + file.getName() + "\" codebase=\"" + file.getParent()
            + "\" width=" + r.getWidth() + " height=" + r.getHeight() + " alt=\"" + applet.altTag + "\">\n";

        for(int cnt = 0; cnt < applet.names.size(); ++cnt) {
            String value = applet.values.get(cnt);
            tag += "<param name=\"" + applet.names.get(cnt) + "\" value=\"" + (value == null ? "" : value) + "\">\n";
        }
        return tag + "</applet>\n";
    }
}
