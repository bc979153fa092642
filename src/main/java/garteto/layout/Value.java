/*
 * A Value yields a float from either a cell or any other context object through get, and width and
 * height pass that raw number through the layout engine's width or height conversion. FixedValue
 * returns its one number whatever the context. CellOnlyValue throws for a non-cell context, so the
 * widget-based sizes only work on cell properties.
 */
package garteto.layout;

/**
 * Provides cell sizes and spacing, either fixed or based on the widget in a cell.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class Value {

    public static final Value ZERO = new ZeroValue();

    /**
     * These are non-final, so reassigning one changes what Cell.setDefaults installs from then on,
     * because setDefaults reads them at call time.
     */
    public static Value MIN_WIDTH = new MinWidthValue();
    public static Value MIN_HEIGHT = new MinHeightValue();
    public static Value PREF_WIDTH = new PrefWidthValue();
    public static Value PREF_HEIGHT = new PrefHeightValue();
    public static Value MAX_WIDTH = new MaxWidthValue();
    public static Value MAX_HEIGHT = new MaxHeightValue();

    /**
     * Returns the same number for a cell, for another context, or for null.
     */
    public static class FixedValue extends Value {
        private float value;

        public FixedValue(float value) {
            this.value = value;
        }

        @Override
        public float get(Object context) {
            return value;
        }

        @Override
        public float get(Cell cell) {
            return value;
        }
    }

    public float width(Object context) {
        return LayoutEngine.instance.width(get(context));
    }

    public float height(Object context) {
        return LayoutEngine.instance.height(get(context));
    }

    public float width(Cell cell) {
        return LayoutEngine.instance.width(get(cell));
    }

    public float height(Cell cell) {
        return LayoutEngine.instance.height(get(cell));
    }

    abstract public float get(Object context);

    abstract public float get(Cell cell);

    public abstract static class CellOnlyValue extends Value {
        public float get(Object context) {
            throw new UnsupportedOperationException("This value can only be used for a cell property.");
        }
    }

}
