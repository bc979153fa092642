package garteto.gamestage;

import android.graphics.Bitmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import garteto.breeding.SoundManager2;
import garteto.dialog2.Tickable;

import com.calnoria.android.game.dinogame.DinoGame;

import java.nio.ByteBuffer;

/**
 * Debounced click that takes a picture of the cage. The updateables run after the screen has
 * drawn, so the frame is read there, once, into DinoGame.screenshot, and dialog 1 shows it.
 */
class OnCameraListener extends DebouncedClickHandler implements Tickable {
    final GameStage owner;

    OnCameraListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        SoundManager2.getInstance().playMusic("button_click", false);
        DinoGame.getInstance().addUpdateable(this);
    }

    public void update(float delta) {
        DinoGame.getInstance().removeUpdateable(this);
        final Bitmap photo = Bitmap.createBitmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Bitmap.Config.ARGB_8888);
        // RGBA bytes, flipped so the first row is the top one, as a Bitmap keeps them.
        photo.copyPixelsFromBuffer(ByteBuffer.wrap(ScreenUtils.getFrameBufferPixels(true)));
        DinoGame.getInstance().screenshot = photo;
        DinoGame.getInstance().runOnUi(new ShowDialog1Runnable(this));
    }
}
