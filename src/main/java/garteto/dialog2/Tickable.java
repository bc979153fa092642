/*
 * Contract for objects advanced by update with an elapsed time delta, as TimedAction is.
 */
package garteto.dialog2;

public interface Tickable {

	public void update(float delta);

}
