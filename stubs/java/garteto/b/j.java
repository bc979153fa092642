// Replacement of the tween engine copy the code keeps as garteto.b.j (its TweenCallback): called
// with TweenCallback.COMPLETE and the finished tween facade. garteto.tween.ActionCallback extends it.
package garteto.b;

public interface j {

	void a(int type, a source);
}
