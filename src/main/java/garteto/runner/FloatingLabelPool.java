/*
 * Creates FloatingLabels on demand for the libGDX Pool, whose two arguments are initial capacity
 * and maximum.
 */
package garteto.runner;

import com.badlogic.gdx.utils.Pool;

class FloatingLabelPool extends Pool
{
    @Override
    protected Object newObject()
    {
        return createLabel();
    }

    protected FloatingLabel createLabel()
    {
        return new FloatingLabel();
    }

    FloatingLabelPool(int i, int j)
    {
        super(i, j);
    }
}
