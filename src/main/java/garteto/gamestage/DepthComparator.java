/*
 * Orders actors for drawing by a key that is the actor's Y, or its size when it implements
 * Sizeable, with larger keys sorting first.
 */
package garteto.gamestage;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

import garteto.runner.Sizeable;

class DepthComparator implements Comparator
{
	final GameStage screen;

	DepthComparator(GameStage owner) {
		screen = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByY((Actor) o1, (Actor) o2);
	}

	public int compareByY(Actor o1, Actor o2) {
		float pos1 = o1.getY();
		float pos2 = o2.getY();

		if (o1 instanceof Sizeable) {
			Sizeable sz = (Sizeable) o1;
			pos1 = sz.getSize();
		}

		if (o2 instanceof Sizeable) {
			Sizeable sz = (Sizeable) o2;
			pos2 = sz.getSize();
		}

		// Exact float equality gives 0; keys 5 and 2 return -1, putting 5 ahead of 2.
		if (pos1 == pos2)
			return 0;

		if (pos1 < pos2)
			return 1;

		return -1;
	}
}
