package garteto.runner;

/**
 * A contract for objects that report one float size through getSize.
 */
public interface Sizeable
{
	public float getSize();
}
