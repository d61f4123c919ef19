/*
 * Moves posX or posY back and forth along one axis, three pixels per call, while the world's pause
 * menu is hidden and this object is active and not stopped. Index 0 or 2 moves posX between column
 * limits from bottomRoot and its next entry. Index 1 or 3 moves posY between row limits from
 * topRoot and its next entry. No direction is stored: each call reads it from the current
 * coordinate against the previous one, and a swap of the two at a limit reverses it.
 */
package app;

import javax.microedition.lcdui.game.Sprite;

public final class Bot {

    int index;
    boolean active;
    boolean stopped;
    int posX;
    int posY;
    int prevX;
    int prevY;
    private int swapX;
    private int swapY;
    private int speed;
    int lineStartX;
    int lineStartY;
    GameState world;
    Sprite sprite;

    /**
     * Starts inactive and not stopped, with speed 3 and the sprite's reference pixel at the centre
     * of the brownBall frame.
     */
    public Bot(GameState world, int index) {
        this.index = index;
        this.world = world;
        this.sprite = new Sprite(this.world.brownBall);
        this.active = false;
        this.stopped = false;
        this.speed = 3;
        this.sprite.setRefPixelPosition(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
    }

    public final void move() {
        if (!this.world.showingPauseMenu && this.active && !this.stopped) {
            switch (this.index) {
                case 0:
                    // Keeps going the way the last step went. If posX equals prevX neither branch
                    // runs, so the coordinate never starts moving until something makes the two
                    // differ.
                    if (this.posX > this.prevX) {
                        this.prevX = this.posX;
                        this.posX += this.speed;
                    }

                    // This cannot fire right after the first branch, because that branch leaves
                    // posX three above prevX.
                    if (this.posX < this.prevX) {
                        this.prevX = this.posX;
                        this.posX -= this.speed;
                    }

                    // Past either limit, posX and prevX are swapped, so the coordinate steps back
                    // and the next call sees the reverse direction. Example with cellSize 8 and a
                    // right limit of 19*8=152: posX 150 becomes 153, the swap gives posX 150 and
                    // prevX 153, and the next call moves to 147.
                    if (this.posX >= (this.world.bottomRoot.next.column - 1) * this.world.cellSize || this.posX <= (this.world.bottomRoot.column + 1) * this.world.cellSize) {
                        this.swapX = this.posX;
                        this.posX = this.prevX;
                        this.prevX = this.swapX;
                    }
                    break;
                case 1:
                    // Same scheme as case 0, applied to posY with limits from topRoot's row and
                    // the row of its next entry.
                    if (this.posY > this.prevY) {
                        this.prevY = this.posY;
                        this.posY += this.speed;
                    }

                    if (this.posY < this.prevY) {
                        this.prevY = this.posY;
                        this.posY -= this.speed;
                    }

                    if (this.posY >= (this.world.topRoot.next.row - 1) * this.world.cellSize || this.posY <= (this.world.topRoot.row + 1) * this.world.cellSize) {
                        this.swapY = this.posY;
                        this.posY = this.prevY;
                        this.prevY = this.swapY;
                    }
                    break;
                // Index 2 moves exactly like index 0.
                case 2:
                    if (this.posX > this.prevX) {
                        this.prevX = this.posX;
                        this.posX += this.speed;
                    }

                    if (this.posX < this.prevX) {
                        this.prevX = this.posX;
                        this.posX -= this.speed;
                    }

                    if (this.posX >= (this.world.bottomRoot.next.column - 1) * this.world.cellSize || this.posX <= (this.world.bottomRoot.column + 1) * this.world.cellSize) {
                        this.swapX = this.posX;
                        this.posX = this.prevX;
                        this.prevX = this.swapX;
                    }
                    break;
                // Index 3 moves exactly like index 1.
                case 3:
                    if (this.posY > this.prevY) {
                        this.prevY = this.posY;
                        this.posY += this.speed;
                    }

                    if (this.posY < this.prevY) {
                        this.prevY = this.posY;
                        this.posY -= this.speed;
                    }

                    if (this.posY >= (this.world.topRoot.next.row - 1) * this.world.cellSize || this.posY <= (this.world.topRoot.row + 1) * this.world.cellSize) {
                        this.swapY = this.posY;
                        this.posY = this.prevY;
                        this.prevY = this.swapY;
                    }
            }

        }
    }
}
