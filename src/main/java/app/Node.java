package app;

public final class Node {

    int x;
    int y;
    int level;
    Node next = null;

    public Node() {
    }

    public Node(int x, int y, int level) {
        this.x = x;
        this.y = y;
        this.level = level;
        this.next = null;
    }
}
