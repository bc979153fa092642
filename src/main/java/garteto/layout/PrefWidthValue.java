/*
 * Resolves a cell's preferred width from its widget through the shared layout engine; it returns 0
 * when the cell has no widget and throws when no cell is given.
 */
package garteto.layout;

final class PrefWidthValue extends Value.CellOnlyValue {

    public float get(Cell cell) {
        if (cell == null)
            throw new RuntimeException("prefWidth can only be set on a cell property.");
        if (cell.widget == null)
            return 0;
        return LayoutEngine.instance.getPrefWidth(cell.widget);
    }

}
