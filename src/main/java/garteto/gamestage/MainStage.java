/*
 * Racing stage: construction registers it as the static instance, loads the racing texture atlas,
 * adds a race track built from that atlas and builds its scene, then loads the parrots and
 * installs a tap listener. Disposing clears the instance and frees the atlas before the base stage
 * is disposed.
 */
package garteto.gamestage;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.breeding.RaceManager;
import garteto.dialog2.AppUtils;
import garteto.racing.RaceTrack;

public class MainStage extends BaseStage {
	public static MainStage instance;

	private TextureAtlas atlas;
	private RaceTrack hud;
	private InputListener touchListener;

	public MainStage(float Width, float Height, boolean adjust_zoom, String pack) {
		super(Width, Height, adjust_zoom);

		instance = this;
		// The atlas and track are created before setupInput, so the track already exists when the
		// parrots are loaded and the tap listener is attached.
		loadAtlas(pack);
		setupInput();
	}

	public void loadAtlas(String pack) {
		FileHandle fileHandle = Gdx.files.getFileHandle(AppUtils.replaceResolutionSuffix("gfx/res_$/racing/pack.atlas"),
				Files.FileType.Internal);
		atlas = new TextureAtlas(fileHandle);
		hud = new RaceTrack(atlas);
		addActor(hud);
		hud.buildScene();

		// Gives each region's texture linear filtering for both minification and magnification;
		// regions on the same page set the same texture again.
		for (int i = 0; i < atlas.getRegions().size; i++) {
			TextureAtlas.AtlasRegion region = atlas.getRegions().get(i);
			Texture texture = region.getTexture();
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}

	public void setupInput() {
		RaceManager.getInstance().loadParrots();

		touchListener = new MainStageTouchListener(this);
		addListener(touchListener);
	}

	public RaceTrack getHud() {
		return hud;
	}

	@Override
	public void dispose() {
		// The instance is cleared before the atlas is freed and the base stage disposed.
		instance = null;
		atlas.dispose();
		super.dispose();
	}
}
