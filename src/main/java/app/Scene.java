/*
 * Holds the world, a Node segment and a CollisionChecker over that world.
 */
package app;

public final class Scene {

    GameState world;
    Node segment;
    CollisionChecker checker;

    public Scene(GameState world) {
        this.world = world;
        this.checker = new CollisionChecker(this.world);
    }
}
