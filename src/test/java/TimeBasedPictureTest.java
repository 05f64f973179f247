/*
 * Tests drive a component through Host commands such as drop, set, get, publish, preview, copy and
 * delete, then check the printed applet tag and the asset table that follow. They also run the
 * TimeBased applet through Browser, and call TimeBased.choose directly. host() gives each test a
 * fresh Host with the component already dropped at 10,20. picture() writes a solid-colour PNG
 * whose path a "set Image" command hands in. preview() publishes in preview mode, so the Browser
 * has already run the applet's init and start before a test paints or clicks it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.Host;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Calendar;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The component, its applet and the stand-in host, joined as the host joins them.
class TimeBasedPictureTest
{
    /**
     * JUnit makes a new folder for each test, so picture files of one test never reach another.
     */
    @TempDir
    File folder;

    Host host() throws Exception
    {
        // The Host makes this folder an absolute codebase ending in a separator, and Browser loads
        // TimeBased.class from it.
        Host host = new Host("ValraVia.ValraVia_2", "target/classes");
        // The drop gives onDrop a zero-size rect at 10,20 with fDrop 1; the tag check for X
        // Position 10 depends on these numbers.
        host.run("drop 10 20");
        return host;
    }

    String picture(String name, int width, int height, Color color) throws Exception
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        ImageIO.write(image, "png", new File(folder, name));
        // The returned path becomes an Image asset's location, which DImage reads to get the
        // picture's size.
        return new File(folder, name).getPath();
    }

    @Test
    void dropPlacesTheAppletWithThreeBanners() throws Exception
    {
        Host host = host();
        assertEquals("Time Based Picture", host.name);
        String tag = host.run("publish");
        assertTrue(tag.startsWith("<applet code=\"TimeBased.class\"") && tag.contains("width=468 height=60"), tag);
        assertTrue(tag.contains("\"Number of Images\" value=\"3\"") && tag.contains("\"X Position\" value=\"10\""), tag);
        // The regex must match the whole output, so the asset ids must be exactly 1 to 3, each an
        // Image with one use.
        assertTrue(host.run("assets").matches("1 Image .*banner.gif 1\n2 Image .*banner2.gif 1\n3 Image .*banner3.gif 1\n"));

        host = new Host("ValraVia.ValraVia_2", "target/classes");
        // This calls onDrop with fDrop 0 instead of the 1 that "drop" passes; the test expects no
        // images and no assets then.
        host.component.onDrop(host.page, new DRect(0, 0, 0, 0), 0);
        assertEquals("0\n", host.run("get Number of Images"));
        assertEquals("", host.run("assets"));
    }

    @Test
    void inspectAndGetListTheProperties() throws Exception
    {
        Host host = host();
        String[] lines = host.run("inspect").split("\n");
        assertEquals(10, lines.length);
        assertEquals("URL for Image 3: Link", lines[8]);
        // The labels start at 12am, so a label's index is its hour; Host turns a matching label
        // into that index.
        assertTrue(lines[9].startsWith("Start Time for Image 3: Set(12am|1am|"));
        assertEquals("2\n", host.run("get Image 2"));
        assertEquals("2\n", host.run("get Start Time for Image 3"));
    }

    @Test
    void numberOfImagesIsCutIgnoredAndShrinks() throws Exception
    {
        Host host = host();
        host.run("set Image 2 = " + picture("tall.png", 100, 90, Color.RED));
        // The test expects 30 to be cut to 24 and 0 to leave it at 24; going down to 1 must
        // release the other images' assets and bring the size back to 468 by 60.
        host.run("set Number of Images = 30");
        host.run("set Number of Images = 0");
        assertEquals("24\n", host.run("get Number of Images"));
        host.run("set Number of Images = 1");
        assertTrue(host.run("assets").matches("1 Image .*banner.gif 1\n"));
        assertTrue(host.run("publish").contains("width=468 height=60"));
        host.run("set Number of Images = 3");
        assertEquals("0\n", host.run("get Image 2"));
    }

    @Test
    void pickingAnImageReleasesTheOldAndResizes() throws Exception
    {
        Host host = host();
        host.run("set Image 1 = " + picture("wide.png", 600, 40, Color.RED));
        host.run("set Image 2 = " + picture("tall.png", 100, 90, Color.RED));
        // Ids 1 and 2 are gone once replaced. The expected 600 by 90 is the widest width with the
        // tallest height, taken from different pictures.
        assertTrue(host.run("assets").matches("3 Image .*\n4 Image .*wide.png 1\n5 Image .*tall.png 1\n"));
        assertTrue(host.run("publish").contains("width=600 height=90"));
    }

    @Test
    void linksKeepTheirTargetFrame() throws Exception
    {
        Host host = host();
        // Host takes a second word as the link's target frame; Image 2's link has none, so target2
        // is published empty.
        host.run("set URL for Image 1 = http://example.com/a main");
        host.run("set URL for Image 2 = http://example.com/b");
        // "get" answers the link's asset id, 4, since ids 1 to 3 hold the banners.
        assertEquals("4\n", host.run("get URL for Image 1"));
        String tag = host.run("publish");
        assertTrue(tag.contains("value=\"http://example.com/a\">\n<param name=\"target1\" value=\"main\""), tag);
        assertTrue(tag.contains("value=\"http://example.com/b\">\n<param name=\"target2\" value=\"\""), tag);
    }

    @Test
    void startHoursStayInTheDay() throws Exception
    {
        Host host = host();
        host.run("set Start Time for Image 1 = 3pm");
        assertEquals("15\n", host.run("get Start Time for Image 1"));
        // "30" matches no label, so it goes in as a number; the test expects 30 cut to 23 and -2
        // raised to 0.
        host.run("set Start Time for Image 1 = 30");
        assertEquals("23\n", host.run("get Start Time for Image 1"));
        host.run("set Start Time for Image 1 = -2");
        assertEquals("0\n", host.run("get Start Time for Image 1"));
    }

    @Test
    void publishTakesThePageBackgroundElseTheSiteStyle() throws Exception
    {
        Host host = host();
        host.run("background site color 255");
        // Integer.decode reads 0xff0000 as 16711680; the page colour must win over the site's 255.
        host.run("background page color 0xff0000");
        String tag = host.run("publish");
        assertTrue(tag.contains("\"BackgroundColor\" value=\"16711680\"") && tag.contains("\"Image 1\" value=\"banner.gif\""), tag);

        host = host();
        host.run("background site image /site/back.gif");
        assertTrue(host.run("publish").contains("\"BackgroundImage\" value=\"back.gif\""));
    }

    @Test
    void copyAndDeleteCountTheUses() throws Exception
    {
        Host host = host();
        host.run("set URL for Image 1 = http://example.com/");
        ComponentApp original = host.component;
        host.run("copy");
        host.run("set Start Time for Image 1 = 5");
        // After "copy" host.component is the clone, so the original must still read 0 after the
        // clone's start hour was set to 5.
        assertEquals("0", original.PropertyListener("Start Time for Image 1", "", 1, 0, null));
        // The three banners and the link each have two uses after the copy; each delete takes one,
        // and the second empties the table.
        assertTrue(host.run("assets").matches("(. \\w+ \\S+ 2\n){4}"));
        host.run("delete");
        assertTrue(host.run("assets").matches("(. \\w+ \\S+ 1\n){4}"));
        host.run("delete");
        assertEquals("", host.run("assets"));
    }

    // A preview whose red picture starts this hour and whose blue one an hour later.
    Host preview() throws Exception
    {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Host host = host();
        host.run("set Image 1 = " + picture("red.png", 468, 60, Color.RED));
        host.run("set Image 2 = " + picture("blue.png", 468, 60, Color.BLUE));
        host.run("set Start Time for Image 1 = " + hour);
        // The % 24 turns hour 23 into 0, so the value stays a valid start hour.
        host.run("set Start Time for Image 2 = " + (hour + 1) % 24);
        host.run("set URL for Image 1 = http://example.com/red main");
        host.run("preview");
        // Only the window goes; the started applet stays reachable through host.browser.applet for
        // painting and clicks.
        host.browser.dispose();
        return host;
    }

    @Test
    void theAppletShowsThePictureForTheHour() throws Exception
    {
        BufferedImage painted = new BufferedImage(468, 60, BufferedImage.TYPE_INT_RGB);
        preview().browser.applet.paint(painted.getGraphics());
        // The red picture's start equals the hour, a distance of 0 in choose, so it is drawn at
        // 0,0 and covers pixel 100,30.
        assertEquals(Color.RED.getRGB(), painted.getRGB(100, 30));
    }

    @Test
    void theHourRunsOnFromTheDayBefore()
    {
        int[] starts = {6, 18, 12};
        // At hour 6 the distances are 0, 12 and 18, giving 0; at 17 they are 11, 23 and 5, giving
        // 2; at 3 they are 21, 9 and 15, giving 1.
        assertEquals(0, TimeBased.choose(starts, 6));
        assertEquals(2, TimeBased.choose(starts, 17));
        assertEquals(1, TimeBased.choose(starts, 3));
    }

    @Test
    void aClickOpensTheShownLinkInItsFrame() throws Exception
    {
        Host host = preview();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Browser.showDocument prints instead of opening, so System.out is captured here and
        // restored before the assert.
        System.setOut(new PrintStream(printed));
        // The click reaches the MouseAdapter added in init; the link is absolute, so resolving it
        // against the document base leaves it unchanged.
        host.browser.applet.dispatchEvent(new MouseEvent(host.browser.applet, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        System.setOut(out);
        assertEquals("open http://example.com/red in main\n", printed.toString());
    }

    @Test
    void aPreviewMakesTheDriveBarAColon() throws Exception
    {
        Host host = host();
        host.run("set Image 1 = C|/site/a.gif");
        // The tag must hold the drive letter with a colon, though the asset location was set with
        // a bar.
        assertTrue(host.run("preview").contains("\"Image 1\" value=\"C:/site/a.gif\""));
        host.browser.dispose();
    }
}
