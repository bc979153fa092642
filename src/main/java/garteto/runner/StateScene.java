/*
 * Two-state chest actor where state 1 shows frame 0 and state 2 shows frame 1, chosen by the open
 * flag at construction. A touch in tool mode 1 activates it, which opens it and, with the easter
 * option on, changes a random item to its task's bottom value; in tool mode 3 a touch starts
 * dragging. Each real state change marks the cage's chest used, plays the coin sound, shows reward
 * 9 and reports the cage to the API.
 */
package garteto.runner;

import com.badlogic.gdx.utils.Array;

import garteto.api.BirdlandApi;
import garteto.breeding.RewardDisplay;
import garteto.breeding.SoundManager2;
import garteto.breeding.UserDataManager;
import garteto.breeding.ValuesManager;
import garteto.cage.Insets;
import garteto.cage.Item;
import garteto.cage.RewardCollection;
import garteto.dialog2.GameConstants;
import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;

public class StateScene extends GameActor implements GameConstants
{
    private int state = 2;

    public StateScene(Item config, Array parrot, boolean open)
    {
        super(config, parrot);
        if(open)
        {
            showFrame(1);
            state = 2;
        }
        else
        {
            showFrame(0);
            state = 1;
        }
    }

    @Override
    public void activate()
    {
        if(state == 1 && UserDataManager.getInstance().userData.config.easterEnabled)
        {
            int currentSheep = ValuesManager.getInstance().pickRandomItem();
            if(currentSheep > 0)
            {
                // The snapshot's bottom field gives the id the picked item is changed to; a pick
                // of 0 or less skips the change.
                int newSheep = ((Insets) ValuesManager.getInstance().getTaskSnapshots(currentSheep).get(currentSheep)).bottom ;
                String animalName = ((RewardCollection) ValuesManager.getInstance().getItems().get(newSheep)).name;
                ValuesManager.getInstance().applyChange(currentSheep, newSheep);
            }
        }
        setState(2);
    }

    @Override
    public void toggleActive()
    {
        // Unlike setState, this marks the cage's chest used even when the state is already 2.
        GameStage.instance.currentCageData.chestMoneyUsed = true;
        setState(2);
    }

    @Override
    public void onTouchDragged(float x, float y, int pointer)
    {
        if(!dragging)
        {
            return;
        }

        // Only the movement since the last touch event is added to the current position, and
        // clickX and clickY are then updated so the next drag adds only new movement.
        float dX = x - clickX;
        float dY = y - clickY;
        float bX = getPosX();
        float bY = getPosY();

        GameStage.instance.placeCreature(this, dX+bX, dY+bY);
        clickX = x;
        clickY = y;
        onDragStart();
        updateIndicators();

    }

    @Override
    public void onTouchDown(float x, float y, int pointer, int button)
    {
        // lastX and lastY keep the position at the start of the touch.
        lastX = getX();
        lastY = getY();
        clickX = x;
        clickY = y;

        if(GameStage.toolMode == 1)
        {
            activate();
        }
        else if(GameStage.toolMode == 3)
        {
            dragging = true;
        }
    }

    public void setState(int state)
    {
        // Calls with the current state do nothing, so opening an already open chest never repeats
        // the sound, reward or API call.
        if(this.state != state)
        {
            GameStage.instance.currentCageData.chestMoneyUsed = true;
            this.state = state;
            SoundManager2.getInstance().playSound(GameScreen.instance.coinSound);
            RewardDisplay.getInstance().showReward(9, null, getX()+getWidth()*0.5f, getY());
            BirdlandApi.setOpenChest(GameStage.instance.currentCageData.userCageId, null);
            if(state == 2)
            {
                showFrame(1);
            }
            else
            {
                showFrame(0);
            }
        }
    }
}
