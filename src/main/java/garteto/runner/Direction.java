package garteto.runner;

/**
 * Facing of a skeleton actor: DIR_RIGHT draws it as authored, DIR_LEFT mirrors it.
 */
public interface Direction {
	int DIR_LEFT = -1;
	int DIR_RIGHT = 1;
}
