import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

// The applet of the published page: it shows the picture whose start hour has come, over the
// page's background, and opens that picture's link when clicked.
public class TimeBased extends Applet
{
    Image picture, backgroundImage;
    Color backgroundColor;
    int xPos, yPos;
    String link, target;
    
    // The image whose start hour is the latest not after the hour; where all start later,
    // the one with the latest start, run on from the day before.
    static
    int choose(int[] starts, int hour)
    {
        int best = 0, cnt;
        
        // Each distance is the hours since that start, 0 to 23 while all hours lie in 0..23, and a
        // tie keeps the lower index. With starts {6, 18, 12} at hour 3 they are 21, 9 and 15, so
        // index 1 wins.
        for(cnt = 1; cnt < starts.length; ++cnt)
            if((hour - starts[cnt] + 24) % 24 < (hour - starts[best] + 24) % 24)
                best = cnt;
        return best;
    }
    
    public
    void init()
    {
        // Added in init, which runs once, not in start, which runs on each visit, so a click opens
        // one document.
        addMouseListener(new MouseAdapter() {
            public
            void mouseClicked(MouseEvent e)
            {
                if(link.length() == 0) return;  // no URL, nothing to open
                try {
                    getAppletContext().showDocument(new URL(getDocumentBase(), link), target);
                } catch(MalformedURLException ex) {
                    // a link that is no URL opens nothing
                }
            }
        });
    }
    
    public
    void start()
    {
        int[] starts = new int[Integer.parseInt(getParameter("Number of Images"))];
        int cnt;
        
        for(cnt = 0; cnt < starts.length; ++cnt)
            starts[cnt] = Integer.parseInt(getParameter("Start Time for Image " + (cnt + 1)));
        // choose counts from 0 and the param names from 1, hence the + 1.
        String shown = Integer.toString(choose(starts, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + 1);
        
        link = getParameter("URL for Image " + shown);
        target = getParameter("target" + shown);
        // An empty target means no frame, so the link opens in the applet's own.
        if(target == null || target.length() == 0) target = "_self";
        
        // Load the pictures before they are shown.
        
        MediaTracker tracker = new MediaTracker(this);
        picture = getImage(getDocumentBase(), getParameter("Image " + shown));
        // Both share id 0, so waitForAll waits for the background as well.
        tracker.addImage(picture, 0);
        if(getParameter("BackgroundImage") != null) {
            backgroundImage = getImage(getDocumentBase(), getParameter("BackgroundImage"));
            tracker.addImage(backgroundImage, 0);
        }
        if(getParameter("BackgroundColor") != null)
            backgroundColor = new Color(Integer.parseInt(getParameter("BackgroundColor")));
        xPos = Integer.parseInt(getParameter("X Position"));
        yPos = Integer.parseInt(getParameter("Y Position"));
        try {
            tracker.waitForAll();
        } catch(InterruptedException e) {
            // show what has come so far
        }
        repaint();
    }
    
    public
    void paint(Graphics g)
    {
        if(backgroundColor != null) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        
        // The page's background image, laid so that it meets the page around the applet.
        
        if(backgroundImage != null) g.drawImage(backgroundImage, -xPos, -yPos, this);
        // Drawn last, so the picture covers the background.
        g.drawImage(picture, 0, 0, this);
    }
}
