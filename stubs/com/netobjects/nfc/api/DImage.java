// Stands in for the NetObjects Fusion component API: a picture from a file.
package com.netobjects.nfc.api;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class DImage
{
    String imageFile;

    public
    void setImageFile(String file)
    {
        imageFile = file;
    }

    // The size of the picture in the file; 0 by 0 where it can't be read.
    public
    DSize getSize()
    {
        try {
            BufferedImage picture = ImageIO.read(new File(imageFile));
            return new DSize(picture.getWidth(), picture.getHeight());
        } catch(Exception e) {
            return new DSize(0, 0);
        }
    }
}
