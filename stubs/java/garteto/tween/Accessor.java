// Replacement of the tween engine copy the code keeps as garteto.tween.Accessor: the engine's
// aurelienribon.tweenengine.TweenAccessor under the code's name (getValues, setValues).
package garteto.tween;

import aurelienribon.tweenengine.TweenAccessor;

public interface Accessor<T> extends TweenAccessor<T> {
}
