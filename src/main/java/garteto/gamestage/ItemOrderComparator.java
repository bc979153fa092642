/*
 * Comparator over game items, cast from raw objects, for sorting placed items by type and then by
 * depth ratio.
 */
package garteto.gamestage;

import java.util.Comparator;

import garteto.runner.GameActor;

class ItemOrderComparator implements Comparator
{
	final GameStage screen;

	ItemOrderComparator(GameStage owner) {
		screen = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Throws ClassCastException if either element is not a GameActor.
		return compareByOrder((GameActor) o1, (GameActor) o2);
	}

	/**
	 * Type 3 items sort first and tie among themselves; others sort by depthRatio descending, e.g.
	 * 4 before 2.
	 */
	public int compareByOrder(GameActor o1, GameActor o2) {
		// Each branch below either overwrites this default or returns directly.
		int order = 1;

		if (o1.typeIndex == 3 && o2.typeIndex != 3) {
			order = -1;
		} else if (o2.typeIndex == 3 && o1.typeIndex != 3) {
			order = 1;
		} else if (o1.typeIndex == 3 && o2.typeIndex == 3) {
			order = 0;
		} else if (o2.depthRatio == o1.depthRatio) {
			return 0;
		} else if ((o2.depthRatio - o1.depthRatio) > 0) {
			order = 1;
		} else {
			order = -1;
		}

		return order;
	}
}
