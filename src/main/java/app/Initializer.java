/*
 * Loads the UI images from the application's resources into static fields when an instance is
 * constructed, so other code reads them as Initializer fields. Loading is split into groups, each
 * in its own try block: a missing or unreadable resource stops the rest of its group, leaving
 * those fields unset, while later groups still load. Numbered image sets are filled into arrays by
 * the two helper methods the constructor calls, and resize scales any image to a given size by
 * nearest neighbour.
 */
package app;

import javax.microedition.lcdui.Image;

public final class Initializer {

    public static Image wideButtonFocused, wideButton, uiBackground, uiBackgroundAlt, buttonBgImage;
    /**
     * Set only when every image of the first group loaded; later groups never change it, so true
     * does not show that menu or game images exist.
     */
    public static boolean loaded = false;
    public static Image easyImage, mediumImage, hardImage, difficultImage, modeImage;
    /**
     * Index i holds /Level/(i + 1).png, so indexes 0 to 19 map to files 1 to 20.
     */
    public static Image[] levelImages;
    /**
     * Indexed by digit value, /Num/0.png to /Num/9.png.
     */
    public static Image[] digits;
       /**
        * Four images, /ModeComplete/0.png to 3.png.
        */
       public static Image[] modeCompleteImages;
    public static Image optionsImage, menuImage,backImage,removeAdsImage,aboutImage,freeAppsImage,helpImage,exitImage;
    public static Image soundOnImage, soundOffImage, vibrationOffImage, vibrationOnImage, resetImage,buttonFocused,button,playImage,optionIconImage;
    public static Image dialogBackground, pauseDialog, resultDialog, divider, strip2Image,gameOverTitle,levelLabel,livesLabel,menuText,nextText,lockedButton,levelsImage,button3Image;
    public static Image pauseButtonImage, pauseSelectedImage,pauseTitle, todaySpecialImage, unlockSelectedImage,saveText;
    public static Image todaySpecialUnselectedImage, todaySpecialSelectedImage;
    public static Image unlockUnselectedImage, lockImage, resumeText, restartText, resultTitle, continueText, levelCompleteText;
    /**
     * Seven images, /BallPromt/0.png to 6.png.
     */
    public static Image[] promptBallImages;
    public static Image promptOkImage;
    public static Image resetBgImage, resetYesImage, resetNoImage, resetPromptImage;

    public Initializer() {
        // Image.createImage(String) throws IOException for a missing or undecodable resource,
        // skipping the rest of the group; e.g. a missing /menu/Hard.png leaves hardImage,
        // difficultImage and modeImage unassigned and loaded false.
        try {
            wideButtonFocused = Image.createImage("/Select.png");
            wideButton = Image.createImage("/Button-unSelect.png");
            buttonBgImage = Image.createImage("/ButtonBG.png");
            // Two separate Image objects are decoded from the same file.
            uiBackground = Image.createImage("/UI.jpg");
            uiBackgroundAlt = Image.createImage("/UI.jpg");
            Image.createImage("/backbutton.png");
            Image.createImage("/icon.png");
            Image.createImage("/backbuttonselect.png");
            easyImage = Image.createImage("/menu/Easy.png");
            mediumImage = Image.createImage("/menu/Medium.png");
            hardImage = Image.createImage("/menu/Hard.png");
            difficultImage = Image.createImage("/menu/Difficult.png");
            modeImage = Image.createImage("/menu/Mode.png");
            loaded = true;
        } catch (Exception e) {
            System.out.println("In Image Loading=" + e);
        }
        // Menu and options images; a failure here does not affect loaded.
        try {
            optionsImage = Image.createImage("/menu/Options.png");
            menuImage = Image.createImage("/menu/Menu.png");
            soundOnImage = Image.createImage("/menu/Sound-On.png");
            soundOffImage = Image.createImage("/menu/Sound-Off.png");
            vibrationOffImage = Image.createImage("/menu/Vibration-Off.png");
            vibrationOnImage = Image.createImage("/menu/Vibration-On.png");
            resetImage = Image.createImage("/menu/Reset.png");
            backImage = Image.createImage("/menu/Back.png");
            aboutImage = Image.createImage("/menu/About.png");
            removeAdsImage = Image.createImage("/menu/Remove-Ads.png");
            freeAppsImage = Image.createImage("/menu/Free-Apps.png");
            buttonFocused = Image.createImage("/menu/Back_S.png");
            button = Image.createImage("/menu/Back_US.png");
            playImage = Image.createImage("/menu/Play.png");
            optionIconImage = Image.createImage("/menu/OptionIcon.png");
            helpImage = Image.createImage("/menu/Help.png");
                exitImage = Image.createImage("/menu/Exit.png");
        } catch (Exception e) {
            System.out.println("Exception in main menu Image Loading**************");
        }
		
        // Game-screen labels, dialogs and buttons.
        try {
            gameOverTitle = Image.createImage("/gameScreen/Game-Over.png");
            levelLabel = Image.createImage("/gameScreen/Level.png");
            livesLabel = Image.createImage("/gameScreen/Life.png");
            menuText = Image.createImage("/gameScreen/Menu.png");
            nextText = Image.createImage("/gameScreen/Next.png");
            pauseButtonImage = Image.createImage("/gameScreen/Pause_US.png");
            pauseSelectedImage = Image.createImage("/gameScreen/Pause_S.png");
            pauseTitle = Image.createImage("/gameScreen/Pause.png");
            continueText = Image.createImage("/gameScreen/Play-Again.png");
            dialogBackground = Image.createImage("/gameScreen/Prompt.png");
            pauseDialog = Image.createImage("/gameScreen/Prompt2.png");
            resultDialog = Image.createImage("/gameScreen/Prompt3.png");
            restartText = Image.createImage("/gameScreen/Replay.png");
            resumeText = Image.createImage("/gameScreen/Resume.png");
            divider = Image.createImage("/gameScreen/Strip.png");
            strip2Image = Image.createImage("/gameScreen/Strip2.png");
            resultTitle = Image.createImage("/gameScreen/SUPERB.png");
            levelCompleteText = Image.createImage("/gameScreen/Level-Completed.png");
            lockedButton = Image.createImage("/gameScreen/Next1.png");
            saveText = Image.createImage("/gameScreen/Save.png");
            levelsImage = Image.createImage("/gameScreen/Levels.png");
            button3Image = Image.createImage("/gameScreen/Button3.png");
        } catch (Exception e) {
            System.out.println("Exception in game screen Image loading   " + e);
        }
		
        // Level-selection images.
        try {
            todaySpecialImage = Image.createImage("/Easy/Today-Special.png");
            unlockSelectedImage = Image.createImage("/Easy/Unlock_S.png");
            unlockUnselectedImage = Image.createImage("/Easy/Unlock_US.png");
            lockImage = Image.createImage("/Easy/Lock.png");
            todaySpecialUnselectedImage = Image.createImage("/Easy/Today's-Special_US.png");
            todaySpecialSelectedImage = Image.createImage("/Easy/Today's-Special_S.png");
        } catch (Exception e) {
            System.out.println("Exception in level selection Image Loading**************");
        }
        // Both helpers catch their own failures, so the reset group below always gets its attempt.
        loadLevelImages();
        loadPromptImages();
        try {
            resetBgImage = Image.createImage("/Reset/BG.png");
            resetYesImage = Image.createImage("/Reset/Yes.png");
            resetNoImage = Image.createImage("/Reset/No.png");
            resetPromptImage = Image.createImage("/Reset/Wanna-Reset-Promt.png");

        } catch (Exception e) {
            System.out.println("Exception loading reset Images " + e);
        }
    }

    /**
     * The array is created before the loop, so a failure part-way leaves a 7-slot array whose
     * later slots are null and promptOkImage unassigned.
     */
    private static void loadPromptImages() {
        try {
            promptBallImages = new Image[7];
            for (int i = 0; i < promptBallImages.length; i++) {
                promptBallImages[i] = Image.createImage("/BallPromt/" + i + ".png");
            }
            promptOkImage = Image.createImage("/BallPromt/OK.png");
        } catch (Exception e) {
            System.out.println("Problem in loading promt " + e);
        }
    }

    /**
     * All three arrays share one try block: a failure among the level images leaves digits and
     * modeCompleteImages unassigned, and the array being filled keeps null in its remaining slots.
     */
    private static void loadLevelImages() {
        try {
            levelImages = new Image[20];
            for (int i = 0; i < 20; i++) {
                levelImages[i] = Image.createImage("/Level/" + (i + 1) + ".png");
            }
            digits = new Image[10];
            for (int i = 0; i < 10; i++) {
                digits[i] = Image.createImage("/Num/" + i + ".png");
            }
            modeCompleteImages = new Image[4];
            for (int i = 0; i < modeCompleteImages.length; i++) {
                modeCompleteImages[i] = Image.createImage("/ModeComplete/" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("Exception in level selection Image Loading**************");
        }

    }

    /**
     * Returns source itself when it already has the target size, a blank mutable image of the
     * target size when source is null, and otherwise a new ARGB image scaled by nearest neighbour.
     * Image creation rejects a zero or negative target size.
     */
    public static Image resize(Image source, int targetWidth, int targetHeight) {
        Image output = null;
        if (source == null) {
            return Image.createImage(targetWidth, targetHeight);
        } else {
            int srcHeight = source.getHeight();
            int srcWidth = source.getWidth();
            if (srcHeight == targetHeight && srcWidth == targetWidth) {
                output = source;
            } else {
                int outputWidth = targetWidth;
                int outputHeight = targetHeight;

                int scanLength = source.getWidth();
                int sourceWidth = source.getWidth();
                int sourceHeight = source.getHeight();
                // The whole source is read into one ARGB array with scan length equal to its
                // width, so source row r starts at r * scanLength.
                int[] buf = new int[sourceWidth * sourceHeight];
                source.getRGB(buf, 0, scanLength, 0, 0, sourceWidth, sourceHeight);

                // nearest-neighbour scaling
                int[] pixels = new int[outputWidth * outputHeight];
                int outputRowStart;
                int sourceRowStart;
                int sourceX;
                for (int y = 0; y < outputHeight; ++y) {
                    outputRowStart = y * outputWidth;
                    // Integer math runs left to right: row = y * sourceHeight / outputHeight, then
                    // times scanLength. E.g. source height 10, output height 4, y = 3: 30 / 4 = 7,
                    // so row 7 is sampled.
                    sourceRowStart = y * sourceHeight / outputHeight * scanLength;
                    for (int x = 0; x < outputWidth; ++x) {
                        // E.g. source width 4, output width 2: x = 0 and 1 read source columns 0
                        // and 2; enlarging repeats columns instead. The result stays below
                        // sourceWidth because x < outputWidth.
                        sourceX = x * sourceWidth / outputWidth;
                        pixels[outputRowStart + x] = buf[sourceRowStart + sourceX];
                    }
                }
                // processAlpha true keeps each copied pixel's alpha byte.
                output = Image.createRGBImage(pixels, outputWidth, outputHeight, true);
            }
            return output;
        }
    }
}
