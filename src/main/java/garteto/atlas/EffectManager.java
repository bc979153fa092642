package garteto.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.ArrayList;

import garteto.dialog2.GameSettings;
import garteto.gamestage.MainStage;

/**
 * Racing screen: a MainStage holding the RaceTrack, with particle effects such as the winner's
 * confetti drawn on top. The constructor publishes the newest instance through the static field.
 */
public class EffectManager implements Screen {
	public static EffectManager instance;

	private MainStage stage;
	private ArrayList effects = new ArrayList();

	public EffectManager() {
		instance = this;
	}

	/**
	 * The first show builds the stage, which loads the racing atlas, lays out the track and asks
	 * the server for the opponents. Later shows only reattach input.
	 */
	@Override
	public void show() {
		if (stage == null) {
			stage = new MainStage(GameSettings.screenSize[1], GameSettings.screenSize[0], false, "gfx/res_$/racing/pack.atlas");
		} else {
			Gdx.input.setInputProcessor(stage);
		}
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
		// Effects are drawn after the stage so they appear on top of it.
		for (int i = 0; i < effects.size(); i++) {
			stage.getBatch().begin();
			((ParticleEffect) effects.get(i)).draw(stage.getBatch(), delta);
			stage.getBatch().end();
		}
	}

	public void addEffect(ParticleEffect effect) {
		if (!effects.contains(effect)) {
			effects.add(effect);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		for (int i = 0; i < effects.size(); i++) {
			((ParticleEffect) effects.get(i)).dispose();
		}
		effects.clear();
		if (stage != null) {
			stage.dispose();
		}
		instance = null;
	}
}
