package app;

public final class Node {

    int x;
    int y;
    int level;
    Node next = null;

    public Node() {
    }

    public Node(int row, int minX, int maxX) {
        this.x = row;
        this.y = minX;
        this.level = maxX;
        this.next = null;
    }
}
