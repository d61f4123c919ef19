/*
 * Walks the linked segments from topRoot and reports the first one under the actor's cell as a
 * horizontal wall. On a match it sets horizontalWallHit and reverseY, then fromAbove or fromBelow
 * according to the actor's previous row. It only sets flags to true, so the caller must clear them
 * first.
 */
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
            if (this.actor.y / this.world.cellSize == this.cursor.row) {
                if (this.actor.x / this.world.cellSize < this.cursor.minX || this.actor.x / this.world.cellSize > this.cursor.maxX) {
                    if (this.cursor.next != null) {
                        this.cursor = this.cursor.next;
                        continue;
                    }
                    break;
                }

                this.actor.horizontalWallHit = true;
                this.actor.reverseY = true;
                // A previous row at or above the segment's row counts as coming from above.
                // Example: previous row 3 against segment row 4 sets fromAbove.
                if (this.actor.prevY / this.world.cellSize <= this.cursor.row) {
                    this.actor.fromAbove = true;
                    break;
                }

                this.actor.fromBelow = true;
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
