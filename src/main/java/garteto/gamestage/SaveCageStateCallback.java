/*
 * Timer listener that uploads the moved items of the current cage. It stops early when no cage is
 * loaded, in layout mode 2, or when the cage is in neither the user's cages nor garden cages. Each
 * moved creature that is not a StateScene becomes one JSON entry; a non-empty array goes to
 * setItemsPosition, and any exception is printed.
 */
package garteto.gamestage;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.breeding.UserDataManager;
import garteto.api.BirdlandApi;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.runner.GameActor;
import garteto.runner.StateScene;

class SaveCageStateCallback implements TimedAction.TimerListener {
	final GameStage screen;

	SaveCageStateCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFired(TimedAction action) {
		try {
			if (screen.currentCageData == null) {
				return;
			}

			if (GameSettings.layoutMode == 2) {
				return;
			}

			if (!UserDataManager.getInstance().userData.cages.contains(screen.currentCageData)
					&& !UserDataManager.getInstance().userData.gardenCages.contains(screen.currentCageData)) {
				return;
			}

			JSONArray array = new JSONArray();

			for (int i = 0; i < screen.creatures.size(); i++) {
				GameActor item = (GameActor) screen.creatures.get(i);

				if (!item.positionChanged) {
					continue;
				}

				if (item instanceof StateScene) {
					continue;
				}

				// The flag is cleared as soon as the entry is built, so an item is sent again only
				// after it moves again.
				item.positionChanged = false;

				JSONObject obj = new JSONObject();

				// scale the screen position to the reference resolution
				int[] size = GameConstants.layoutSizes[1];
				// Example: with screenSize[1] 1080 and size[1] 720, x 540 is stored as 540 / 1080
				// * 720 = 360; y is scaled the same way with index 0.
				float x = item.getX() / GameSettings.screenSize[1] * size[1];
				float y = item.getY() / GameSettings.screenSize[0] * size[0];

				boolean dir = item.isFacingLeft();
				// onOff is 1 or 0 for items that have an on/off switch and -1 for items that do
				// not.
				String prop = "dir:" + (dir ? 1 : 0) + ",x:" + x + ",y:" + y + ",onOff:" + (item.config.hasOnOff ? (item.config.on ? 1 : 0) : -1);
				obj.put("position", prop);
				obj.put("user_item_id", item.config.userItemId);
				obj.put("user_cage_id", item.config.userCageId);
				array.put(obj);
			}

			if (array.length() == 0) {
				return;
			}

			BirdlandApi.setItemsPosition(array.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
