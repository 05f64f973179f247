// Stands in for a web browser's Java plug-in: it shows a published applet in a window, with its
// params, and prints the documents that the applet opens instead of opening them.
package com.netobjects.nfc.api;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Iterator;

public class Browser extends Frame implements AppletStub, AppletContext
{
    DDrawJava object;
    URL base;       // the codebase folder, as document and code base
    public Applet applet;

    public
    Browser(DDrawJava object) throws Exception
    {
        super(object.altTag);
        this.object = object;
        base = new File(DDrawJava.codeBase).toURI().toURL();
        String name = new File(object.appletFile).getName().replace(".class", "");
        applet = (Applet) new URLClassLoader(new URL[] {base}).loadClass(name).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(object.rect.getWidth(), object.rect.getHeight()));
        add(applet);
        addWindowListener(new WindowAdapter() {
            public
            void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                dispose();
            }
        });
        applet.init();
        pack();
        setVisible(true);
        applet.start();
    }

    public
    boolean isActive()
    {
        // Always true here, while a browser's plug-in answers true only between start and stop.
        return true;
    }

    public
    URL getDocumentBase()
    {
        return base;
    }

    public
    URL getCodeBase()
    {
        return base;
    }

    public
    String getParameter(String name)
    {
        int index = object.names.indexOf(name);
        return index < 0 ? null : object.values.get(index);
    }

    public
    AppletContext getAppletContext()
    {
        return this;
    }

    public
    void appletResize(int width, int height)
    {
    }

    public
    AudioClip getAudioClip(URL url)
    {
        return null;
    }

    public
    Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    public
    Applet getApplet(String name)
    {
        return null;
    }

    public
    Enumeration<Applet> getApplets()
    {
        // Null here, where a browser gives an Enumeration of the page's applets.
        return null;
    }

    public
    void showDocument(URL url)
    {
        showDocument(url, "_self");
    }

    public
    void showDocument(URL url, String target)
    {
        // Only prints the URL and frame; a browser would load the document into that frame.
        System.out.println("open " + url + " in " + target);
    }

    public
    void showStatus(String status)
    {
    }

    public
    void setStream(String key, InputStream stream)
    {
    }

    public
    InputStream getStream(String key)
    {
        return null;
    }

    public
    Iterator<String> getStreamKeys()
    {
        return null;
    }
}
