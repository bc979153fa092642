/*
 * Lets a tap on the bird's name label open the bird info screen, except while GameStage.toolMode
 * is 5.
 */
package garteto.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import garteto.gamestage.GameStage;

class TitleTouchListener extends InputListener
{
	final BirdDialog owner;

	TitleTouchListener(BirdDialog owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * Returning false declines the press, so libGDX never delivers its touchUp.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// 5: breeding mode
		return GameStage.toolMode != 5;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		owner.openBirdInfo();
		super.touchUp(event, x, y, pointer, button);
	}

}
