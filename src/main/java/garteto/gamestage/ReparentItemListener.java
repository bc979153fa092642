package garteto.gamestage;

import garteto.runner.GameActor;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

// moves the item into the group for its type
class ReparentItemListener implements TweenCallback {
	private final GameActor item;
	final GameStage screen;

	ReparentItemListener(GameStage owner, GameActor actor) {
		screen = owner;
		item = actor;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// The item is always detached; any type other than 1, 2 or 3 stays out of every group.
		item.remove();

		if (item.typeIndex == 2) {
			screen.wallItemGroup.addActor(item);
		}

		if (item.typeIndex == 3) {
			screen.wallItemGroup.addActor(item);
		}

		if (item.typeIndex == 1) {
			// zIndex 0 goes to floorItemGroup, any other zIndex to birdGroup, as in addCreature.
			if (item.config.zIndex == 0) {
				screen.floorItemGroup.addActor(item);
			} else {
				screen.birdGroup.addActor(item);
			}
		}
	}
}
