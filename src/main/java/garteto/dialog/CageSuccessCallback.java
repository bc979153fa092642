/*
 * Receives the reply to a cage request from CagesDialog2, holding the request type, cage id,
 * buying flag and quantity given at construction. On success it hides the progress indicator and
 * builds a Cage from the reply's user_cage object. On error it posts a generic error dialog to the
 * UI thread.
 */
package garteto.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.api.BirdlandApi;

/**
 * Handles the server reply to a cage request. Type "cage" adds an owned cage and feeds goals. Any
 * other type adds a new garden and enters it.
 */
class CageSuccessCallback
	implements BirdlandApi.ResponseListener
{
	final CagesDialog2 outer;

	CageSuccessCallback(CagesDialog2 cagesdialog2, String s, int i, boolean flag, int j)
	{
		super();
		this.outer = cagesdialog2;
		cageType = s;
		cageId = i;
		isBuyingMore = flag;
		quantity = j;
	}

	@Override
	public void onError(String s, Exception exception)
	{
		// Only the error dialog is posted. The exception and message are not used.
		DinoGame.getInstance().runOnUi(new ErrorToastRunnable(this));
	}

	@Override
	public void onSuccess(JSONObject jsonobject)
		throws JSONException
	{
		// Hidden before branching, so both the cage path and the garden path clear the progress
		// indicator.
		DinoGame.getInstance().mainActivity.hideProgress();
		if (cageType.equals("cage"))
		{
			UserDataManager userdatamanager = UserDataManager.getInstance();
			// Throws JSONException if the reply has no user_cage object.
			userdatamanager.userData.cages.add(new Cage(jsonobject.getJSONObject("user_cage"), cageId));
			GoalManager goalmanager = GoalManager.getInstance();
			int i;
			int k;
			// The same value goes to goals 5 and 18. For example, buying more with quantity 3
			// reports 3 to each. Otherwise 0 is reported.
			if (isBuyingMore)
				i = quantity;
			else
				i = 0;
			goalmanager.handleGoalValue(5, i);
			GoalManager goalmanager1 = GoalManager.getInstance();
			if (isBuyingMore)
				k = quantity;
			else
				k = 0;
			goalmanager1.handleGoalValue(18, k);
			DinoGame.getInstance().mainActivity.runOnUiThread(new CageBoughtToastRunnable(this));
			return;
		}
		UserDataManager userdatamanager1 = UserDataManager.getInstance();
		userdatamanager1.userData.gardenCages.add(new Cage(jsonobject.getJSONObject("user_cage"), cageId));
		// Enters the last entry of gardenCages, which is the cage just added.
		String userCageId = ((Cage)userdatamanager1.userData.gardenCages.get(userdatamanager1.userData.gardenCages.size() - 1)).userCageId;
		// Entering the cage is posted to the render thread, and this dialog is dismissed right
		// after.
		DinoGame.getInstance().postToRender(new ReloadPetsRunnable(this, userCageId));
		outer.dismiss();
	}

	private final boolean isBuyingMore;
	private final int quantity;
	private final int cageId;
	private final String cageType;
}
