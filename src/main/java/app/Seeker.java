package app;

public final class Seeker {

    private Node cursor;
    private GameState world;
    private MovingSprite origin;

    public Seeker(GameState world, MovingSprite origin) {
        this.world = world;
        this.origin = origin;
        this.cursor = this.world.topRoot;
    }

    public final void search() {
        this.cursor = this.world.topRoot;

        while (true) {
            if (this.origin.y / this.world.cellSize == this.cursor.x) {
                if (this.origin.x / this.world.cellSize < this.cursor.y || this.origin.x / this.world.cellSize > this.cursor.level) {
                    if (this.cursor.next != null) {
                        this.cursor = this.cursor.next;
                        continue;
                    }
                    break;
                }

                this.origin.turning = true;
                this.origin.movingSideways = true;
                if (this.origin.prevY / this.world.cellSize <= this.cursor.x) {
                    this.origin.movingLeftDown = true;
                    break;
                }

                this.origin.movingLeft = true;
                break;
            }

            if (this.cursor.next != null) {
                this.cursor = this.cursor.next;
            } else {
                break;
            }
        }
    }
}
