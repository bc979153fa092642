package garteto.dialog;

import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;

/**
 * Switches the scene to the chosen cage.
 */
class EnterCageRunnable
	implements Runnable
{
	final CagesDialog2 outer;

	EnterCageRunnable(CagesDialog2 cagesdialog2, Cage cage)
	{
		super();
		this.outer = cagesdialog2;
		this.cage = cage;
	}

	@Override
	public void run()
	{
		// Creatures are cleared before entering, so the old cage's pets don't remain.
		GameStage.instance.resetCreatures();
		// Mode 1 enters with no previous cage. Other modes pass the visited user, fallbackFriend, and
		// track the friends' cages view.
		if (GameSettings.layoutMode == 1)
		{
			GameScreen.instance.enterCage(null, cage.userCageId);
			AnalyticsTracker.trackVisitCageView();
			return;
		} else
		{
			GameScreen.instance.enterCage(UserDataManager.getInstance().userData.fallbackFriend, cage.userCageId);
			AnalyticsTracker.trackVisitFriendsCagesView();
			return;
		}
	}

	private final Cage cage;
}
