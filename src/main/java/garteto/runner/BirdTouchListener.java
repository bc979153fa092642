package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import garteto.gamestage.GameStage;

/**
 * Forwards touch-downs on the meter prompt to the bird's onEnterRoom while tool mode is 1. It
 * returns false, so this listener does not receive the touch-up that follows.
 */
class BirdTouchListener extends InputListener
{
	final BirdActor owner;

	BirdTouchListener(BirdActor pInstance)
	{
		owner = pInstance;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		if (GameStage.toolMode == 1)
			owner.onEnterRoom();
		return false;
	}
}
