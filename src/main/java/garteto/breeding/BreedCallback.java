/*
 * Turns a successful breed response into a new Parrot2, reports it to GoalManager, stores any
 * cross-breed limits on the owning UserDataManager's profile, and hands the parrot to a
 * BreedUpdateTask on the render thread. The parrot starts hidden, and BreedResultCallback and
 * BreedResultHandler make it visible once its assets load.
 */
package garteto.breeding;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;
import garteto.cage.Parrot2;
import garteto.gamestage.GameStage;
import garteto.api.BirdlandApi;

class BreedCallback extends BirdlandApi.ResponseAdapter
{

	BreedCallback(UserDataManager userdatamanager)
	{
		super();
		owner = userdatamanager;
	}

	@Override
	public void onSuccess(JSONObject jsonobject1)
		throws JSONException
	{
		JSONObject jsonobject = jsonobject1.getJSONObject("parrot");
		final Parrot2 p = new Parrot2(jsonobject);
		GoalManager.getInstance().handleGoal(10, p.price, Integer.parseInt(p.specie));
		GoalManager.getInstance().handleGoal(1, p.price, Integer.parseInt(p.parrotId));
		GoalManager.getInstance().handleGoal(29, p.price, Integer.parseInt(p.specie));
		JSONObject jsonobject2 = jsonobject1.optJSONObject("resources");
		// Stays hidden until BreedResultHandler sees a successful asset download.
		p.visible = false;
		owner.parrotId = p.parrotId;
		long crossBreedleftTime = jsonobject1.optLong("cross_breed_time_left", 0L);
		boolean isCrossBreeding = false;
		// A missing or zero "cross_breed_time_left" leaves the stored time as it was; -1 plays the
		// same role for the count below.
		if(crossBreedleftTime != 0L)
		{
			owner.userData.crossBreedLeftTime = crossBreedleftTime;
			Logger.b("devtag", new Object[] {
				(new StringBuilder("BreedResponse ")).append(crossBreedleftTime).toString()
			});
			isCrossBreeding = true;
		}
		int crossBreedLeftCount = jsonobject1.optInt("cross_breed_count_left", -1);
		if(crossBreedLeftCount != -1)
		{
			owner.userData.crossBreedLeftCount = crossBreedLeftCount;
			isCrossBreeding = true;
		}
		if(isCrossBreeding)
			GameStage.instance.getSpeedTimer().reset();
		// Passed on so that BreedUpdateTask fills pendingBreed only when this is 1.
		int ibc = jsonobject1.optInt("is_cross_breeding", 0);
		BreedResultCallback cb = new BreedResultCallback(this, p);
		BreedUpdateTask breedUpdateTask=new BreedUpdateTask(this,p,jsonobject2,cb,ibc);
		DinoGame.getInstance().postToRender(breedUpdateTask);
	}

	final UserDataManager owner;
}
