package app;

public final class Seeker {

    private Node cursor;
    private GameState world;
    private MovingSprite actor;

    public Seeker(GameState world, MovingSprite actor) {
        this.world = world;
        this.actor = actor;
        this.cursor = this.world.topRoot;
    }

    public final void search() {
        this.cursor = this.world.topRoot;

        while (true) {
            if (this.actor.y / this.world.cellSize == this.cursor.x) {
                if (this.actor.x / this.world.cellSize < this.cursor.y || this.actor.x / this.world.cellSize > this.cursor.level) {
                    if (this.cursor.next != null) {
                        this.cursor = this.cursor.next;
                        continue;
                    }
                    break;
                }

                this.actor.turning = true;
                this.actor.movingSideways = true;
                if (this.actor.prevY / this.world.cellSize <= this.cursor.x) {
                    this.actor.movingLeftDown = true;
                    break;
                }

                this.actor.movingLeft = true;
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
