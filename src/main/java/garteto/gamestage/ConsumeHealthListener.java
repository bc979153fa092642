/*
 * Feed button handler: it plays a click, and when a cage is loaded and below its maximum food it
 * plays the leaf effect, may grant a reward, adds one food step and redraws the plant bar.
 */
package garteto.gamestage;

import garteto.breeding.RewardDisplay;
import garteto.breeding.SoundManager2;
import garteto.runner.ClickableRegionActor;

class ConsumeHealthListener extends ClickableRegionActor.ClickHandler {
	final GameStage screen;

	ConsumeHealthListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		SoundManager2.getInstance().playMusic("button_click", false);

		if (screen.currentCageData != null
				&& screen.currentCageData.getCurrentFood() < screen.currentCageData.maxFood) {
			float filled = screen.currentCageData.getCurrentFood();
			screen.playLeafEffect();

			// reward when at least a third of a feeding step was missing
			if (screen.currentCageData.maxFood - filled >= screen.currentCageData.foodStep / 3.f) {
				// Example: maxFood 10, foodStep 3 and filled 9 leave a gap of 1, which meets 3 / 3
				// = 1, so reward 2 shows; filled 9.5 leaves 0.5 and shows none.
				RewardDisplay.getInstance().showReward(2, true);
			}

			screen.currentCageData.addFood(screen.currentCageData.foodStep);
			screen.setPlantBar(screen.currentCageData.getCurrentFood(), screen.currentCageData.maxFood,
					screen.currentCageData.minFood);
		}
	}
}
