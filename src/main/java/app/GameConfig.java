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
        String menuItems[] = {
            "Play", "Scores", "App Power !","About", "Help"
        };
        Font.getFont(0, 0, 8);
        screenWidth = 240;
        screenHeight = 400;
        titleFont = Font.getFont(32, 1, 0);
        Font.getFont(32, 0, 0);
        elapsedSeconds = 0;
    }
}
