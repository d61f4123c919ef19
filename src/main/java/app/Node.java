/*
 * Linked row segment: a row plus an inclusive column range minX..maxX, as Seeker compares them.
 */
package app;

public final class Node {

    int row;
    int minX;
    int maxX;
    Node next = null;

    public Node() {
    }

    public Node(int row, int minX, int maxX) {
        this.row = row;
        this.minX = minX;
        this.maxX = maxX;
        this.next = null;
    }
}
