package app;

/**
 * Marks the actor as hitting a vertical wall when it lies in a cell listed in the game's bounds
 * chain.
 */
public final class LaneChecker {

    private Bounds bounds;
    private GameState game;
    private MovingSprite actor;

    public LaneChecker(GameState game, MovingSprite actor) {
        this.game = game;
        this.actor = actor;
        bounds = this.game.bottomRoot;
    }

    /**
     * Restarts from bottomRoot on every call, so bottomRoot must not be null. The first matching
     * entry wins, and rows minY to maxY count inclusive.
     */
    public final void updateCollision() {
        // walk the bounds list and flag the actor when it lies inside one of the listed cell ranges
        bounds = game.bottomRoot;
        while (true) {
            // is the actor in the same column as this bounds entry?
            if (actor.x / game.cellSize == bounds.column) {
                // is the actor's row within the entry's row range?
                if (actor.y / game.cellSize < bounds.minY || actor.y / game.cellSize > bounds.maxY) {
                    // move to the next bounds entry
                    if (bounds.next != null) {
                        bounds = bounds.next;
                        continue;
                    }
                    return;
                } else {
                    actor.verticalWallHit = true;
                    actor.reverseX = true;
                    // the previous position lies past this column
                    if (actor.prevX / game.cellSize > bounds.column) {
                        actor.fromRight = true;
                        return;
                    } else {
                        actor.fromLeft = true;
                        return;
                    }
                }
            } else // different column, try the next bounds entry
            {
                if (bounds.next != null) {
                    bounds = bounds.next;
                    continue;
                }
                return;
            }
        }
    }
}
