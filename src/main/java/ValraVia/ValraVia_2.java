/*
 * Lets a page designer place a Java applet that shows one of several images, each with an optional
 * link and a start hour from 0 to 23. onInstall stores the asset manager, which every later call
 * needs. onDrop builds the applet with three default images. onInspect and PropertyListener expose
 * and edit the per-slot arrays, adding and removing assets as slots change. onPublish turns the
 * arrays, the applet's size and position, and the page background into applet parameters. All
 * arrays are indexed by slot, and only slots below numImages are read.
 */
package ValraVia;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DImage;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSize;
import com.netobjects.nfc.api.DStyle;
import com.netobjects.nfc.api.IDInspector;

public class ValraVia_2 extends ComponentApp
{
    /**
     * Largest image width and height found when last measured. Used to size the applet and
     * published as "Image Width" and "Image Height".
     */
    int maxWidth, maxHeight;
    
    /**
     * Slots in use. onDrop sets it to 3 and the property setter keeps it between 1 and MaxImages,
     * so every loop over slots reads indexes 0..numImages-1.
     */
    int numImages;
    final static int MaxImages = 24;
    
    /**
     * Applet object that onDrop adds to the layout. Publishing writes all settings onto it as
     * named string parameters.
     */
    DDrawJava theJavaApplet;
    
    /**
     * Asset id of each slot's image; 0 means the slot has none.
     */
    int[] imageNames;
    
    /**
     * Asset id of each slot's link, 0 when unset; linkTargets holds the matching frame target, or
     * "" when the link has no frames.
     */
    int[] imageURLs;
    String[] linkTargets;
    
    /**
     * Start hour of each slot; the setter clamps it to 0..23.
     */
    int[] imageStarts;
    
    /**
     * Asset manager received in onInstall; every add, copy, remove and location lookup goes
     * through it.
     */
    DAssetManager assetMan;
    
    /**
     * Creates any of the three asset and link arrays that is null, with MaxImages slots. Existing
     * arrays are left alone, so stored ids survive. Called first by onPublish and PropertyListener
     * before they index these arrays.
     */
    public
    void migrationPatch() {
        if(imageNames == null)
            imageNames = new int[ValraVia_2.MaxImages];
        if(imageURLs == null)
            imageURLs = new int[ValraVia_2.MaxImages];
        if(linkTargets == null)
            linkTargets = new String[ValraVia_2.MaxImages];
    }
    
    /**
     * Gives a copied component its own arrays so later edits don't change the original's slots.
     * Each nonzero asset id in use is passed to CopyAsset, pairing with the removals in
     * onFinalize.
     */
    public
    void onCopy() {
        int cnt;
        
        int[] imageNamesOld = imageNames;
        int[] imageURLsOld = imageURLs;
        
        // Allocate fresh space for the image and link asset ids,
        // and own copies of the start hours and link targets.
        
        imageNames = new int[ValraVia_2.MaxImages];
        imageURLs = new int[ValraVia_2.MaxImages];
        // clone() makes new arrays of the same length; sharing the String elements is harmless
        // because strings are immutable.
        imageStarts = imageStarts.clone();
        linkTargets = linkTargets.clone();
        
        // Only slots in use are copied, so slots from numImages up stay 0 in the new arrays.
        for(cnt = 0; cnt < numImages; ++cnt) {
            imageNames[cnt] = imageNamesOld[cnt];
            imageURLs[cnt] = imageURLsOld[cnt];
            if(imageNames[cnt] != 0) assetMan.CopyAsset(imageNames[cnt]);
            if(imageURLs[cnt] != 0) assetMan.CopyAsset(imageURLs[cnt]);
        }
        
    }
    
    /**
     * Sets up a freshly dropped component with three default banner images and places the applet
     * at the drop rectangle's top-left corner.
     */
    public
    void onDrop(DLayout layout, DRect r, int fDrop) {
        
        if(fDrop != 1) return;  // Only handle an actual drop
        
        maxWidth = 0;
        maxHeight = 0;
        
        numImages = 3;
        
        int cnt;
        
        // Allocate some space for the images and the link descriptions.
        
        imageURLs = new int[ValraVia_2.MaxImages];
        linkTargets = new String[ValraVia_2.MaxImages];
        imageNames = new int[ValraVia_2.MaxImages];
        imageStarts = new int[ValraVia_2.MaxImages];
        
        // Every slot starts with no image and no link, and slot i gets start hour i, e.g. slot 2
        // starts at hour 2.
        for(cnt = 0; cnt < ValraVia_2.MaxImages; ++cnt) {
            imageNames[cnt] = 0;
            
            imageURLs[cnt] = 0;
            
            imageStarts[cnt] = cnt;
        }
        
        // The applet's image file and class file are both taken from its code base; banner.gif
        // also serves as the first default image.
        theJavaApplet = new DDrawJava();
        theJavaApplet.setImageFile(theJavaApplet.getCodeBase() + "banner.gif");
        theJavaApplet.setAppletFileName(theJavaApplet.getCodeBase() + "TimeBased.class");
        theJavaApplet.setStretch(2);
        theJavaApplet.setAltTag("Time Based Loader");
        
        int xPos = r.getLeft();
        int yPos = r.getTop();
        
        // Matches numImages = 3 set above.
        theJavaApplet.AddParam("Number of Images","String","3");
        
        // Slots 0..2 get the three banner assets; slots 3..23 stay 0 until the user picks images.
        imageNames[0] = assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner.gif",
            "Image",
            "");
        imageNames[1] = assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner2.gif",
            "Image",
            "");
        imageNames[2] = assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner3.gif",
            "Image",
            "");
            
        // Only banner.gif is measured. Since both maxima are 0 here, any positive height takes the
        // first branch: a 468x60 image gives maxHeight 60, maxWidth 468 and a rect from (x,y) to
        // (x+468,y+60). With zero height and positive width the second branch runs; with both zero
        // the rect is left unset.
        DImage imageSizer = new DImage();
        imageSizer.setImageFile(theJavaApplet.getCodeBase() + "banner.gif");
        DSize currentImageSize = imageSizer.getSize();     // Get the size of the current image
        
        if (currentImageSize.getHeight() > maxHeight)  // If this one is taller
        {
            maxHeight = currentImageSize.getHeight(); // Record new maximum
            if (currentImageSize.getWidth() > maxWidth)  // If also wider
                maxWidth = currentImageSize.getWidth(); // Record new maximum
            theJavaApplet.SetPositionRect(xPos,yPos,xPos+maxWidth,yPos+maxHeight);
        }
        else if (currentImageSize.getWidth() > maxWidth)  // Not taller; maybe wider?
        {
            maxWidth = currentImageSize.getWidth();
            theJavaApplet.SetPositionRect(xPos,yPos,xPos+maxWidth,yPos+maxHeight);
        }
        
        // onPublish later reaches the layout through the applet's getLayout, so the applet must be
        // added here first.
        layout.AddObject(theJavaApplet);
        
    }
    
    /**
     * Releases the image and link asset of each slot in use, skipping ids of 0.
     */
    protected
    void onFinalize()
    {
        int cnt;
        
        for(cnt = 0; cnt < numImages; ++cnt)
            if(imageNames[cnt] != 0)
                assetMan.RemoveAsset(imageNames[cnt]);
        
        for(cnt = 0; cnt < numImages; ++cnt)
            if(imageURLs[cnt] != 0)
                assetMan.RemoveAsset(imageURLs[cnt]);
        
    }
    
    /**
     * Lists the inspector properties: one "Collection" count, then image, link and start-time
     * entries for each slot. The names must match the strings PropertyListener compares, so
     * renaming one means renaming both.
     */
    public
    void onInspect(CStringArray Names, CStringArray Types)
    {
        int cnt;
        
        Names.Set("Number of Images");
        Types.Set("Collection");
        
        for(cnt = 0; cnt < numImages; ++cnt)
        {
            Names.Set("Image " + (Integer.toString(cnt + 1)));
            Types.Set("Image");
            
            Names.Set("URL for Image " + (Integer.toString(cnt + 1)));
            Types.Set("Link");
            
            Names.Set("Start Time for Image " + (Integer.toString(cnt + 1)));
            Types.Set("Set(12am|1am|2am|3am|4am|5am|6am|7am|8am|9am|10am|11am|12pm|1pm|2pm|3pm|4pm|5pm|6pm|7pm|8pm|9pm|10pm|11pm)");
        }
        
    }
    
    /**
     * Keeps the asset manager for all later calls and returns the component's display name.
     */
    public
    String onInstall(DAssetManager cam, String codebase)
    {
        assetMan = cam;
        
        return "Time Based Picture";
    }
    
    /**
     * Writes the per-slot settings, size, position and background as applet parameters for the
     * given publish context. In context 1 the image locations are absolute; in every other context
     * they are relative to the page.
     */
    public
    void onPublish(DAssetManager asm, int context)
    {
        int cnt;
        
        migrationPatch();
        
        
        if(context == 1)
            for(cnt = 0; cnt < numImages; ++cnt)
            {
                String theLoc = assetMan.GetAssetLocation(imageNames[cnt],
                    context,0);
                // In context 1 every '|' in the location becomes ':'.
                theLoc = theLoc.replace('|',':');
                theJavaApplet.AddParam("Image " + Integer.toString(cnt + 1),
                    "String",
                    theLoc);
            }
        else
        {
            for(cnt = 0; cnt < numImages; ++cnt)
            {
                theJavaApplet.AddParam("Image " + Integer.toString(cnt + 1),
                    "String",
                    assetMan.GetAssetRelativeLocation(
                    imageNames[cnt],
                    context,
                    0));
            }
        }
        
        for(cnt = 0; cnt < numImages; ++cnt)
        {
            
            String theURL;
            
            // A slot without a link publishes an empty URL rather than skipping the parameter, so
            // each slot's three parameters are always present.
            if(imageURLs[cnt] != 0)
            {
                
                theURL = assetMan.GetAssetLocation(imageURLs[cnt], context, 1);
            }
            else theURL = "";
            
            theJavaApplet.AddParam("URL for Image " + Integer.toString(cnt + 1),
                "String",
                theURL);
            // Target names have no space and are lowercase, e.g. "target1" for slot 0.
            theJavaApplet.AddParam("target"+ Integer.toString(cnt + 1),
                "String",
                linkTargets[cnt]);
            theJavaApplet.AddParam("Start Time for Image " + Integer.toString(cnt + 1),
                "String",
                Integer.toString(imageStarts[cnt]));
            
        }
        
        theJavaApplet.AddParam("Image Width","String",Integer.toString(maxWidth));
        theJavaApplet.AddParam("Image Height","String",Integer.toString(maxHeight));
        
        DRect thePosition = theJavaApplet.getObjectRect();
        theJavaApplet.AddParam("X Position","String",Integer.toString(thePosition.getLeft()));
        // The published Y position is the applet's top plus 7, e.g. top 100 gives "107".
        theJavaApplet.AddParam("Y Position","String",Integer.toString(thePosition.getTop() + 7));
        
        // Now, grab the background color orimage file and generaate the correct
        // parameters for that as well
        
        DLayout layout = theJavaApplet.getLayout();
        DSite site = layout.getSite();
        DStyle style = site.getCurrentStyle();
        int backgroundStyle;
        
        // A nonzero layout background style wins over the site style. Style 1 publishes the colour
        // as a decimal int, style 2 adds the background image as an asset and publishes its
        // relative location, and any other value adds nothing.
        if((backgroundStyle = layout.getBackgroundStyle()) != 0) {
            
            if(backgroundStyle == 1)
                theJavaApplet.AddParam("BackgroundColor", "String",
                    Integer.toString(layout.getBackgroundColor()));
            else if(backgroundStyle == 2) {
                // A new asset is added for the background image on each publish.
                int backID = assetMan.AddAsset(layout.getBackgroundImage(), "Image","");
                String theParam = assetMan.GetAssetRelativeLocation(backID, context, 1);
                theJavaApplet.AddParam("BackgroundImage", "String", theParam);
            }
            
        } else {
            
            // With no layout background, the site's current style is used with the same 1 and 2
            // cases.
            if((backgroundStyle = style.getBackgroundStyle()) == 1)
                theJavaApplet.AddParam("BackgroundColor", "String",
                    Integer.toString(style.getBackgroundColor()));
            else if(backgroundStyle == 2) {
                int backID = assetMan.AddAsset(style.getBackgroundImage(), "Image","");
                String theParam = assetMan.GetAssetRelativeLocation(backID, context, 1);
                theJavaApplet.AddParam("BackgroundImage", "String", theParam);
            }
            
        }
        
    }
    
    public
    void onUnInstall(DAssetManager cam)
    {
        
    }
    
    /**
     * Inspector callback. With Get == 1 it returns the stored value of the property named by Event
     * as a decimal string; otherwise it stores Value. Unmatched names return "".
     */
    public
    String PropertyListener(String Event,String Value,int Get,int propIndex,
        IDInspector insp)
    {
        int cnt;
        
        migrationPatch();
        
        if(Get == 1)
        {
            if(Event.compareTo("Number of Images") == 0)
            {
                // We want to return the number of images
                
                return (Integer.toString(numImages));
            }
            
            for(cnt = 0; cnt < numImages; ++cnt)
            {
                if(Event.compareTo("Image " + (Integer.toString(cnt + 1))) == 0)
                {
                    return (Integer.toString(imageNames[cnt]));
                }
                
                if(Event.compareTo("URL for Image " + (Integer.toString(cnt + 1))) == 0)
                {
                    return (Integer.toString(imageURLs[cnt]));
                }
                
                if(Event.compareTo("Start Time for Image " + (Integer.toString(cnt + 1))) == 0)
                {
                    return (Integer.toString(imageStarts[cnt]));
                }
                
            }
        }
        else
        {
            // Integer.parseInt throws NumberFormatException on a non-numeric Value. A count below
            // 1 is ignored, and a count above 24 becomes 24.
            if(Event.compareTo("Number of Images") == 0)
            {
                // Now, get the new number of images
                
                int newNumImages;
                
                // The user wants a new number of images.  Change it now..
                newNumImages = Integer.parseInt(Value,10);
                if(newNumImages < 1) return "";
                if(newNumImages > ValraVia_2.MaxImages)
                    newNumImages = ValraVia_2.MaxImages;
                
                // Fill in the first image
                
                int i;
                // The applet preview becomes the first nonzero image among the slots that will
                // remain.
                for(i=0; i<newNumImages; ++i)
                {
                    if (imageNames[i] != 0)
                    {
                        String theImageFile = assetMan.GetAssetLocation(imageNames[i],1,1);
                        theJavaApplet.setImageFile(theImageFile);
                        break;
                    }
                }
                
                // When shrinking, the dropped slots' link ids are cleared, and the maxima are
                // recomputed from the remaining images. Growing keeps the old size.
                if(newNumImages < numImages)  // Dropping some pictures
                {
                    for (i = newNumImages; i < numImages; i++)
                    {
                        imageURLs[i] = 0;
                        
                    }
                    
                    DImage imageSizer = new DImage();
                    
                    maxWidth=0;
                    maxHeight=0;
                    
                    // Width and height are maxed separately: images of 100x50 and 80x70 give
                    // 100x70.
                    for (int iter=0;iter<newNumImages;iter++)
                    {
                        String theImageFile = assetMan.GetAssetLocation(imageNames[iter],1,1);
                        imageSizer.setImageFile(theImageFile);
                        DSize currentImageSize = imageSizer.getSize();     // Get the size
                        // of the current image
                        if (currentImageSize.getHeight() > maxHeight)  // If this one is taller
                            maxHeight = currentImageSize.getHeight(); // Record new maximum
                        if (currentImageSize.getWidth() > maxWidth)  // If also wider
                            maxWidth = currentImageSize.getWidth(); // Record new maximum
                    }
                    
                    // Resizes with the remeasured maxima, not the position rect set on drop.
                    theJavaApplet.SetSize(maxWidth,maxHeight); // Resize appropriately
                    
                }
                
                // Dispose of the image assets that are no longer needed...
                // but only do it if a reduction in the number of images has been
                // requested
                
                while(newNumImages < numImages)
                {
                    assetMan.RemoveAsset(imageNames[--numImages]);
                    imageNames[numImages] = 0;
                }
                
                // Save the new number of images
                
                numImages = newNumImages;
                
                // Keeps the applet's count parameter in step with numImages.
                theJavaApplet.AddParam(Event,"String",Integer.toString(numImages));
                
                return "";
            }
            
            // Every slot's three property names are tested against Event; at most one matches.
            for(cnt = 0; cnt < numImages; ++cnt)
            {
                if(Event.compareTo("Image " + (Integer.toString(cnt + 1))) == 0)
                {
                    // A new image was chosen; release the old asset and resize.
                    
                    if(imageNames[cnt] != 0) assetMan.RemoveAsset(imageNames[cnt]);
                    
                    // Value carries the new image's asset id.
                    imageNames[cnt] = Integer.parseInt(Value,10);
                    String theImageFile = assetMan.GetAssetLocation(imageNames[cnt],1,1);
                    theJavaApplet.setImageFile(theImageFile);
                    
                    DImage imageSizer = new DImage();
                    
                    maxWidth=0;
                    maxHeight=0;
                    
                    // Remeasures every slot in use, including the one just replaced, so a smaller
                    // new image can shrink the applet.
                    for (int iter=0;iter<numImages;iter++)
                    {
                        theImageFile = assetMan.GetAssetLocation(imageNames[iter],1,1);
                        imageSizer.setImageFile(theImageFile);
                        DSize currentImageSize = imageSizer.getSize();     // Get the size
                        // of the current image
                        if (currentImageSize.getHeight() > maxHeight)  // If this one is taller
                            maxHeight = currentImageSize.getHeight(); // Record new maximum
                        if (currentImageSize.getWidth() > maxWidth)  // If also wider
                            maxWidth = currentImageSize.getWidth(); // Record new maximum
                    }
                    
                    theJavaApplet.SetSize(maxWidth,maxHeight); // Resize appropriately
                    
                    // We don't change the parameters directly -- when the publish comes
                    // along, we will set the parameters in the right way.
                    
                }
                
                if(Event.compareTo("URL for Image " + (Integer.toString(cnt + 1))) == 0)
                {
                    imageURLs[cnt] = Integer.parseInt(Value,10);
                    // A nonzero LinkHasFrames result means the link names a frame, and that target
                    // is stored for publishing as "targetN".
                    if(assetMan.LinkHasFrames(imageURLs[cnt]) != 0) {
                        linkTargets[cnt] = assetMan.GetTargetFromLink(imageURLs[cnt]);
                    } else {
                        linkTargets[cnt] = "";
                    }
                }
                
                if(Event.compareTo("Start Time for Image " + (Integer.toString(cnt + 1))) == 0)
                {
                    // Store the start hour of the image, clamped to 0..23
                    
                    imageStarts[cnt] = Integer.parseInt(Value,10);
                    // Out-of-range hours are clamped: "30" becomes 23 and "-2" becomes 0.
                    if(imageStarts[cnt] > 23) imageStarts[cnt] = 23;
                    else if(imageStarts[cnt] < 0) imageStarts[cnt] = 0;
                }
                
            }
        }
        
        return "";
        
    }
}
