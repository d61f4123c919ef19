/*
 * Shows a full-screen splash sequence whose stage depends on how many times paint has run. Up to
 * frame 3 it shows a centred logo and caption, or the background image on one device model. Frames
 * 4 and 5 show the background image, and after that, once Initializer.loaded is set, it hands over
 * to the main menu. A Timer runs an UpdateTask given this canvas 100 ms after construction and
 * then every second, and refresh is the public repaint hook.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class SplashCanvas2 extends Canvas {
    private Image logoImage;
    private Image backgroundImage;
    private StartMidlet midlet;
    private Timer timer;
    private int frameCount = 0;
    private Font font;
    private boolean needsLayout = false;

    public SplashCanvas2(StartMidlet mainMidlet) {
        this.midlet = mainMidlet;
        this.setFullScreenMode(true);

        try {
            this.logoImage = Image.createImage("/migital250.png");
            this.backgroundImage = Image.createImage("/UI.jpg");
        } catch (Exception loadError) {
            System.out.println(new StringBuffer().append("In Welcome page Image loading=").append(loadError).toString());
        }

        // The Initializer instance is not kept; this class reads only its static loaded flag.
        new Initializer();
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new UpdateTask(this), 100L, 1000L);
        } else if (this.timer != null) {
            this.timer.schedule(new UpdateTask(this), 100L, 1000L);
        }

    }

    public final void sizeChanged(int newWidth, int newHeight) {
        this.needsLayout = false;
        this.repaint();
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (this.frameCount <= 3) {
            if (Platform.getDeviceModel().equals("J216")) {
                graphics.drawImage(this.backgroundImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                graphics.setColor(0);
                graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
                graphics.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setColor(255, 255, 255);
                graphics.setFont(this.font);
                graphics.drawString("www.gamestudio.example", this.getWidth() / 2, this.getHeight() - 100, Graphics.HCENTER | Graphics.TOP);
            }
        } else if (this.frameCount > 3 && this.frameCount <= 5) {
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        } else if (this.frameCount > 5 && Initializer.loaded) {
            this.midlet.menu.mainFocus = -1;
            this.midlet.menu.initMenus();
            this.midlet.menu.showMainMenu();
            Platform.onMainMenuShown();
            System.out.println("=-------------main menu------------------");
        }

        ++this.frameCount;
    }

    public final void refresh() {
        this.repaint();
    }
}
