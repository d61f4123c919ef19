/*
 * Records a column with a minY to maxY range; next links records into a chain that ends at null.
 */
package app;

public final class Bounds {

    int column;
    int minY;
    int maxY;
    Bounds next = null;

    public Bounds(int column, int minY, int maxY) {
        this.column = column;
        this.minY = minY;
        this.maxY = maxY;
    }
}
