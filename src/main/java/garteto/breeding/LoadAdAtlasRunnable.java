package garteto.breeding;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.gamestage.GameStage;

/**
 * Builds the ad button atlas from the cached ad icon file on the render thread.
 */
class LoadAdAtlasRunnable implements Runnable
{
    final AdIconLoader.IconLoadTask owner;
    
    LoadAdAtlasRunnable(final AdIconLoader.IconLoadTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // The file name comes from config newgameAnimatedPlayButtonPack and must match the file
        // downloaded by IconLoadTask.
        final TextureAtlas atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.game/.cache/.adcache/" + UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPack));
        GameStage.instance.addPuppyButton(atlas);
    }
}
