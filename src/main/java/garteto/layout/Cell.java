/*
 * Holds one layout cell's settings and its computed bounds. Each setting is a nullable field,
 * where null means "not set": set copies every setting from another cell, nulls included; merge
 * overwrites only the settings the other cell has set; clearValues nulls them all; setDefaults
 * fills in sizes taken from the widget and zero spacing. The fluent setters return the cell so
 * calls can be chained. setWidget goes through the table reference, so setToolkit must be called
 * before it, and again after reset.
 */
package garteto.layout;

public class Cell {

    /**
     * Size and spacing are Value objects, resolved against this cell at layout time; the defaults
     * read sizes from the cell's widget.
     */
    Value minWidth, minHeight;
    Value prefWidth, prefHeight;
    Value maxWidth, maxHeight;
    Value spaceTop, spaceLeft, spaceBottom, spaceRight;
    Value padTop, padLeft, padBottom, padRight;

    /**
     * Boxed types let null mean "unset", which is what merge checks before copying a field.
     */
    Float expandX, expandY;
    Integer colspan;
    Integer fillXInt, fillYInt;
    Boolean visible;
    Integer expandMode;
    Boolean uniformX, uniformY;

    int column, row;

    // Computed
    float width, height;
    float computedPadTop, computedPadLeft, computedPadBottom, computedPadRight;

    /**
     * setWidget dereferences this reference and reset nulls it, so calling setWidget before
     * setToolkit or after reset throws a NullPointerException.
     */
    private Table toolkit;

    Object widget;
    boolean fillX;
    /**
     * reset restores -1 here.
     */
    int columnIndex = -1;
    float x, y;

    public void setToolkit(Table toolkit) {
        this.toolkit = toolkit;
    }

    /**
     * Sets this cell's values to the ones specified.
     */
    void set(Cell defaults) {
        minWidth = defaults.minWidth;
        minHeight = defaults.minHeight;
        prefWidth = defaults.prefWidth;
        prefHeight = defaults.prefHeight;
        maxWidth = defaults.maxWidth;
        maxHeight = defaults.maxHeight;
        spaceTop = defaults.spaceTop;
        spaceLeft = defaults.spaceLeft;
        spaceBottom = defaults.spaceBottom;
        spaceRight = defaults.spaceRight;
        padTop = defaults.padTop;
        padLeft = defaults.padLeft;
        padBottom = defaults.padBottom;
        padRight = defaults.padRight;

        expandX = defaults.expandX;
        expandY = defaults.expandY;
        colspan = defaults.colspan;
        fillXInt = defaults.fillXInt;
        fillYInt = defaults.fillYInt;
        visible = defaults.visible;
        expandMode = defaults.expandMode;
        uniformX = defaults.uniformX;
        uniformY = defaults.uniformY;
    }

    /**
     * Merges the cell values using the ones specified when they are not null.
     */
    void merge(Cell cell) {
        // A null cell leaves every setting unchanged.
        if (cell == null)
            return;
        if (cell.minWidth != null)
            minWidth = cell.minWidth;
        if (cell.minHeight != null)
            minHeight = cell.minHeight;
        if (cell.prefWidth != null)
            prefWidth = cell.prefWidth;
        if (cell.prefHeight != null)
            prefHeight = cell.prefHeight;
        if (cell.maxWidth != null)
            maxWidth = cell.maxWidth;
        if (cell.maxHeight != null)
            maxHeight = cell.maxHeight;
        if (cell.spaceTop != null)
            spaceTop = cell.spaceTop;
        if (cell.spaceLeft != null)
            spaceLeft = cell.spaceLeft;
        if (cell.spaceBottom != null)
            spaceBottom = cell.spaceBottom;
        if (cell.spaceRight != null)
            spaceRight = cell.spaceRight;
        if (cell.padTop != null)
            padTop = cell.padTop;
        if (cell.padLeft != null)
            padLeft = cell.padLeft;
        if (cell.padBottom != null)
            padBottom = cell.padBottom;
        if (cell.padRight != null)
            padRight = cell.padRight;
        if (cell.expandX != null)
            expandX = cell.expandX;
        if (cell.expandY != null)
            expandY = cell.expandY;
        if (cell.colspan != null)
            colspan = cell.colspan;
        if (cell.fillXInt != null)
            fillXInt = cell.fillXInt;
        if (cell.fillYInt != null)
            fillYInt = cell.fillYInt;
        if (cell.visible != null)
            visible = cell.visible;
        if (cell.expandMode != null)
            expandMode = cell.expandMode;
        if (cell.uniformX != null)
            uniformX = cell.uniformX;
        if (cell.uniformY != null)
            uniformY = cell.uniformY;
    }

    /**
     * Sets the table widget this cell contains.
     */
    public Cell setWidget(Object widget) {
        // The table's own toolkit field does the work and receives both the table and this cell;
        // this method does not assign the widget field itself.
        toolkit.toolkit.setWidget(toolkit, this, widget);
        return this;
    }

    public Object getWidget() {
        return widget;
    }

    public Cell setHeight(Value height) {
        // One Value serves as min, pref and max, which pins the height; the fixed-size overload
        // wraps a float in a FixedValue first.
        minHeight = height;
        prefHeight = height;
        maxHeight = height;
        return this;
    }

    public Cell setHeight(float height) {
        setHeight(new Value.FixedValue(height));
        return this;
    }

    /**
     * Sets the spacing on all sides.
     */

    public Cell space(float space) {
        // A negative value is rejected before any side is touched, so a failed call leaves the
        // spacing as it was; zero is accepted. All four sides then share one FixedValue.
        if (space < 0) throw new IllegalArgumentException("space cannot be < 0.");
        Value spaceValue = new Value.FixedValue(space);
        spaceTop = spaceValue;
        spaceLeft = spaceValue;
        spaceBottom = spaceValue;
        spaceRight = spaceValue;
        return this;
    }


    /**
     * Expands the cell in both directions.
     */
    public Cell expand() {
        // A weight of 1 on each axis; setDefaults uses 0 for no expansion.
        expandX = 1f;
        expandY = 1f;
        return this;
    }

    /**
     * Fills the cell in both directions.
     */
    public Cell fill() {
        // Only the integer fill settings are set; the boolean fillX field is left unchanged.
        fillXInt = 1;
        fillYInt = 1;
        return this;
    }

    public boolean isVisible() {
        // An unset value counts as hidden, the same as false, and setDefaults sets false, so a
        // cell is hidden until visible is set to true.
        return visible != null && visible;
    }

    /**
     * Bounds are stored as given, with no clamping against the min or max settings.
     */
    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Clears all values.
     */
    public void clearValues() {
        // Afterwards isVisible returns false, and merging another cell into this one takes that
        // cell's set values.
        minWidth = null;
        minHeight = null;
        prefWidth = null;
        prefHeight = null;
        maxWidth = null;
        maxHeight = null;
        spaceTop = null;
        spaceLeft = null;
        spaceBottom = null;
        spaceRight = null;
        padTop = null;
        padLeft = null;
        padBottom = null;
        padRight = null;
        expandX = null;
        expandY = null;
        colspan = null;
        fillXInt = null;
        fillYInt = null;
        visible = null;
        expandMode = null;
        uniformX = null;
        uniformY = null;
    }

    /**
     * Removes the widget and the table reference.
     */
    public void reset() {
        // Layout settings and bounds are kept; clearValues is the call that drops the settings.
        widget = null;
        toolkit = null;
        fillX = false;
        columnIndex = -1;
    }

    /**
     * Reset the values to the defaults
     */
    void setDefaults() {
        // The widget-based Values return 0 for a cell that has no widget, so defaults are safe to
        // resolve before a widget is set.
        minWidth = Value.MIN_WIDTH;
        minHeight = Value.MIN_HEIGHT;
        prefWidth = Value.PREF_WIDTH;
        prefHeight = Value.PREF_HEIGHT;
        maxWidth = Value.MAX_WIDTH;
        maxHeight = Value.MAX_HEIGHT;
        spaceTop = Value.ZERO;
        spaceLeft = Value.ZERO;
        spaceBottom = Value.ZERO;
        spaceRight = Value.ZERO;
        padTop = Value.ZERO;
        padLeft = Value.ZERO;
        padBottom = Value.ZERO;
        padRight = Value.ZERO;
        expandX = 0f;
        expandY = 0f;
        colspan = 1;
        fillXInt = 0;
        fillYInt = 0;
        visible = false;
        expandMode = 1;
        // The uniform settings stay unset even after defaults are applied.
        uniformX = null;
        uniformY = null;
    }

}
