/*
 * Static defaults shared app-wide: a 240x400 screen size, a bold monospace title font, and the
 * seconds counter MenuCanvas.tick increments and TickTask resets.
 */
package app;

import javax.microedition.lcdui.Font;

public final class GameConfig
{

    public static int screenWidth;
    public static int screenHeight;
    public static Font titleFont;
  public static int elapsedSeconds;

    public GameConfig()
    {
    }

    static 
    {
        screenWidth = 240;
        screenHeight = 400;
        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        elapsedSeconds = 0;
    }
}
