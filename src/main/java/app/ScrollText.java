/*
 * Breaks a text into lines that fit a fixed width and paints them in a clipped, vertically
 * scrolling band with a proportional scroll bar. The constructor wraps the text and sizes the bar
 * once. handleKey calls scrollBy, which moves the static scrollOffsetY and scrollBarY that paint
 * reads, so all instances share one scroll position. paint needs a midlet whose gameState images
 * are loaded, because it rebuilds its icon table from them on every call.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

final class ScrollText {
    public static int scrollBarY = 0;
    public static int scrollOffsetY = 0;
    int viewHeight;
    int contentHeight;
    private Font font;
    private int insetX;
    private int insetY;
    private int lineSpacing;
    private int width;
    private int height;
    private int textWidth;
    private String[] lines;
    private int scrollBarHeight;
    private int scrollBarColor;
    private int padding;
    private int iconIndex;
    private Image[] icons;
    private int iconOffset;
    private StartMidlet midlet;
    private int scrollBarWidth;
    private int lineOffset;

    public ScrollText(String inputText, int viewWidth, int viewHeightParam) {
        this.insetX = 0;
        this.insetY = 1;
        this.lineSpacing = 2;
        this.width = 0;
        this.height = 0;
        this.textWidth = 0;
        this.viewHeight = 0;
        this.contentHeight = 0;
        this.lines = null;
        this.icons = new Image[15];
        this.iconIndex = 1;
        this.iconOffset = 0;
        this.scrollBarWidth = 4;
        this.scrollBarHeight = 0;
        this.scrollBarColor = 255;
        this.padding = 1;
        this.width = viewWidth;
        this.height = viewHeightParam;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.padding = 3;
        // Width left for text after padding, inset, the scroll bar and a 10-pixel gap: a 240-pixel
        // view gives 240 - 6 - 2 - 4 - 10 = 218.
        this.textWidth = viewWidth - 2 * this.padding - 2 * this.insetY - this.scrollBarWidth - 10;
        this.viewHeight = viewHeightParam - 2 * this.padding - 2 * this.insetY;

        try {
            this.lines = wrapText(inputText, this.font, this.textWidth);
            this.contentHeight = this.lines.length * (this.lineSpacing + this.font.getHeight());
            // Bar length is the visible share of the content, capped at the full band: 312 visible
            // and 600 total give 312 × 312 / 600 = 162. Empty text gives no lines, so
            // contentHeight is 0, the division throws, and the catch only prints it.
            this.scrollBarHeight = Math.min(this.viewHeight, this.viewHeight * this.viewHeight / this.contentHeight);
            scrollBarY = 0;
            scrollOffsetY = 0;
        } catch (Exception setTextError) {
            System.out.println(new StringBuffer().append("Exception in SetText = ").append(setTextError).toString());
        }

    }

    private void scrollBy(int delta) {
        // Clamps the offset to 0..contentHeight - viewHeight. When the content is shorter than the
        // band, the upper test also holds and the offset becomes 0.
        scrollOffsetY += delta;
        if (scrollOffsetY < 0) {
            scrollOffsetY = 0;
        } else if (scrollOffsetY > this.contentHeight - this.viewHeight) {
            scrollOffsetY = Math.max(0, this.contentHeight - this.viewHeight);
        }

        // With 312 visible and 600 total, the largest offset is 288, so the bar top lands at 312 ×
        // 288 / 600 = 149.
        scrollBarY = this.viewHeight * scrollOffsetY / this.contentHeight;
    }

    /**
     * Greedy wrap: words split at single spaces are measured with the font and joined while the
     * line stays within maxWidth. A word that does not fit opens a new line, and an over-wide word
     * on an empty line is kept whole.
     */
    private static String[] wrapText(String inputText, Font measureFont, int maxWidth) {
        Vector lineList = new Vector();
        StringBuffer currentLine = new StringBuffer();
        int wordStart = 0;
        int wordEnd = inputText.indexOf(' ');
        if (wordEnd == -1) {
            wordEnd = inputText.length();
        }

        int lineWidth = 0;
        int wordWidth = 0;
        int spaceWidth = measureFont.stringWidth(" ");

        while (wordEnd != -1) {
            String word = inputText.substring(wordStart, wordEnd);
            wordWidth = measureFont.stringWidth(word);
            // a lone ">" forces a line break
            if (word.equals(">")) {
                // The marker becomes an empty word, and the current line is stored even when
                // empty. wordEnd moves three characters on, so the next word starts four past the
                // space after the marker, and those three characters are skipped.
                word = inputText.substring(wordStart + 1, wordEnd);
                wordEnd += 3;
                lineList.addElement(currentLine.toString());
                currentLine.delete(0, currentLine.length());
                currentLine.setLength(0);
                lineWidth = 0;
            }

            lineWidth += wordWidth;
            if (currentLine.length() > 0) {
                lineWidth += spaceWidth;
            }

            // With maxWidth 218, a 200-pixel line plus a 6-pixel space and a 30-pixel word reaches
            // 236, so the line is stored and the word starts the next one.
            if (currentLine.length() > 0 && lineWidth > maxWidth) {
                lineList.addElement(currentLine.toString());
                currentLine.setLength(0);
                currentLine.append(word);
                lineWidth = wordWidth;
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }

                currentLine.append(word);
            }

            if (wordEnd == inputText.length()) {
                break;
            }

            wordStart = wordEnd + 1;
            wordEnd = inputText.indexOf(' ', wordStart);
            if (wordEnd == -1) {
                wordEnd = inputText.length();
            }
        }

        if (currentLine.length() > 0) {
            lineList.addElement(currentLine.toString());
        }

        String[] result = new String[lineList.size()];
        lineList.copyInto(result);
        return result;
    }

    public final void paint(Graphics graphicsContext, StartMidlet mainMidletRef) {
        this.midlet = mainMidletRef;
        this.icons[0] = this.midlet.gameState.blueBall;
        this.icons[1] = this.midlet.gameState.redBall;
        this.icons[2] = this.midlet.gameState.blackBall;
        this.icons[3] = this.midlet.gameState.grayBallImage;
        this.icons[4] = this.midlet.gameState.pinkBallImage;
        this.icons[5] = this.midlet.gameState.orangeBall;
        this.icons[6] = this.midlet.gameState.fireImage;
        this.icons[7] = this.midlet.gameState.purpleBall;
        this.icons[8] = this.midlet.gameState.greenBall;
        this.icons[9] = this.midlet.gameState.boltImage;
        this.icons[10] = this.midlet.gameState.pauseImage;
        this.icons[11] = this.midlet.gameState.cornerPauseImage;
        this.icons[12] = this.midlet.gameState.bombImage;
        this.icons[13] = this.midlet.gameState.percentImage;
        this.icons[14] = this.midlet.gameState.invisiblePathImage;
        this.iconIndex = 1;
        this.iconOffset = 0;
        if (Platform.needsTextOffset()) {
            this.lineOffset = 30;
        } else {
            this.lineOffset = 0;
        }

        graphicsContext.drawImage(Initializer.buttonBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphicsContext.setColor(0);
        graphicsContext.setFont(this.font);
        graphicsContext.translate(this.padding + this.insetY, this.padding + this.insetY);
        graphicsContext.setClip(0, 0, this.textWidth + 10, this.viewHeight);
        if (this.lines != null) {
            for(int lineIndex = 0; lineIndex < this.lines.length; ++lineIndex) {
                // The first three lines are drawn large and bold at x 80, the rest small at x 22
                // beside the icon column. Every row uses the small font's pitch minus the shared
                // scroll offset.
                if (lineIndex < 3) {
                    graphicsContext.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
                    graphicsContext.drawString(this.lines[lineIndex], 80, lineIndex * (this.font.getHeight() + this.lineSpacing) - scrollOffsetY + this.lineOffset, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphicsContext.setFont(this.font);
                    graphicsContext.drawString(this.lines[lineIndex], 22, lineIndex * (this.font.getHeight() + this.lineSpacing) - scrollOffsetY + this.lineOffset, Graphics.TOP | Graphics.LEFT);
                }

                // lines starting with a digit get the matching icon; after slot 6 the second icon set is used
                if (this.lines[lineIndex].length() > 0 && this.lines[lineIndex].charAt(0) > '0' && this.lines[lineIndex].charAt(0) < '9') {
                    // Maps '1'..'8' to 0..7 and adds iconOffset. After a line starting with '7'
                    // (index 6), the offset becomes 7 for the rest of this paint, so a later '3'
                    // picks icon 9, and the top index 14 is the table's last slot.
                    this.iconIndex = this.lines[lineIndex].charAt(0) - 49;
                    this.iconIndex += this.iconOffset;
                    // Icons 9, 10 and 13 get a black rectangle behind them first.
                    if (this.iconIndex != 13 && this.iconIndex != 10 && this.iconIndex != 9) {
                        graphicsContext.setColor(0);
                    } else {
                        graphicsContext.setColor(0);
                        graphicsContext.fillRect(0, lineIndex * (this.font.getHeight() + this.lineSpacing) - scrollOffsetY + this.lineOffset - 1, this.icons[this.iconIndex].getWidth() - 1, this.icons[this.iconIndex].getHeight() + 1);
                    }

                    graphicsContext.drawImage(this.icons[this.iconIndex], 0, lineIndex * (this.font.getHeight() + this.lineSpacing) - scrollOffsetY + this.lineOffset, 0);
                    if (this.iconIndex == 6 && this.iconOffset == 0) {
                        this.iconOffset += 7;
                    }
                }
            }
        }

        // Widens the clip so the bar at x textWidth + 10, outside the text clip, shows; the
        // translate below restores the caller's origin.
        graphicsContext.setClip(0, 0, this.width, this.height);
        graphicsContext.setColor(this.scrollBarColor);
        graphicsContext.fillRect(this.textWidth + 10, scrollBarY, this.scrollBarWidth, this.scrollBarHeight);
        graphicsContext.translate(-(this.padding + this.insetY), -(this.padding + this.insetY));
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            // Raw -2 or key 8 scrolls 25 pixels down; raw -1 or key 2 scrolls up.
            case -2:
            case Canvas.KEY_NUM8:
                this.scrollBy(25);
                break;
            case -1:
            case Canvas.KEY_NUM2:
                this.scrollBy(-25);
        }

    }
}
