/*
 * Holds the world, a Bounds segment and a CollisionChecker over that world.
 */
package app;

public final class Zone {

    GameState world;
    Bounds segment;
    CollisionChecker checker;

    public Zone(GameState world) {
        this.world = world;
        this.checker = new CollisionChecker(this.world);
    }
}
