/*
 * Item plus highlight, index and order fields; animated starts false.
 */
package garteto.cage;

public class PlacedItem extends Item {
    public boolean highlighted;
    public int index;
    public int order;

    public PlacedItem() {
        animated = false;
    }
}
