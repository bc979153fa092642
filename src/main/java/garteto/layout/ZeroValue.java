package garteto.layout;

/**
 * Returns 0 for any cell or context, overriding the throw that CellOnlyValue would give a non-cell
 * context.
 */
final class ZeroValue extends Value.CellOnlyValue {

    @Override
    public float get(Cell cell) {
        return 0;
    }

    @Override
    public float get(Object context) {
        return 0;
    }

}
