package garteto.breeding;

/**
 * Posted to the UI thread by OwnedItems.merge when a merge throws. It shows error dialog type 1 on
 * the current activity.
 */
class OwnedItemsErrorDialogTask implements Runnable
{
    final OwnedItems owner;

    OwnedItemsErrorDialogTask(OwnedItems ownedItems)
    {
        super();
        owner = ownedItems;
    }

    @Override
    public void run()
    {
        com.calnoria.android.game.dinogame.DinoGame dinogame = com.calnoria.android.game.dinogame.DinoGame.getInstance();
        garteto.dialog2.AppUtils.createErrorDialog(dinogame.currentActivity, 1).show();
    }
}
