/*
 * Runs one breeding scene for an adult female and male of one species. pair() picks and parks
 * them, start() begins the shared animation, hearts, music and a timer once both are waiting, and
 * the timer's stop() ends it. The flags stopped, disposed, running and linked keep each phase to a
 * single run, and linkAnimals records the breed with UserDataManager at most once. restore() hands
 * control back to the stage, then dispose() clears the effects and sets both dino fields to null.
 */
package garteto.breeding;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;

import com.calnoria.android.game.dinogame.DinoGame;

import java.util.ArrayList;
import java.util.LinkedList;

import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.cage.SpriteItem;
import garteto.gamestage.GameStage;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;
import garteto.runner.ClickableRegionActor;
import garteto.atlas.GameScreen;
import aurelienribon.tweenengine.Tween;

public class BreedingController implements Disposable {
	/**
	 * The pair chosen by pair(); null until a pair is found, and null again after dispose().
	 */
	CharacterActor firstDino, secondDino;
	private TimedAction breedTimer, ribbonEffect, glowEffect, sparkleEffect,
			trailEffect;
	GameStage scene;
	private boolean linked = false;
	public boolean inProgress = false;
	/**
	 * Tool mode read when the controller is built; restore() writes it back to GameStage.toolMode
	 * when the scene ends.
	 */
	private int savedMode = GameStage.toolMode;

	/**
	 * Set when start() launches the scene and cleared by restore(); start() does nothing while it
	 * is set.
	 */
	private boolean running = false;

	/**
	 * Set at the end of stop(); start() and the timer callback check it so a finished scene is not
	 * restarted or stopped twice.
	 */
	public boolean stopped = false;

	/**
	 * Set first in dispose(); stop() and the tail of restore() skip their work once it is set.
	 */
	private boolean disposed = false;
	private ClickableRegionActor heartsActor;
	ParticleEffect sparkles;
	ParticleEffect heartEffect;
	ParticleEffect dustEffect;
	private ParticleEffect heartsBackground;

	public BreedingController(GameStage scene) {
		this.scene = scene;
	}

	/**
	 * Picks the two dinos when none are set, then calls start(). They are the first adult female
	 * and male of one species that can breed and are in no other pairing (such as the chat's).
	 * Both wait on a locked, invisible entry, and can't breed again for their breed period, which
	 * updateBirdAges counts down.
	 */
	public void pair(ArrayList birds) {
		if (firstDino == null) {
			// Because of the firstDino == null guard, this keeps the first female in list order
			// that has any match, paired with the first matching male. For example, [M1, F1, F2]
			// of one species pairs F1 with M1.
			for (CharacterActor female : (ArrayList<CharacterActor>) birds) {
				for (CharacterActor male : (ArrayList<CharacterActor>) birds) {
					if (firstDino == null && female.dinoData.gender == 1 && male.dinoData.gender == 0
							&& female.dinoData.specie.equals(male.dinoData.specie) && canPair(female) && canPair(male)) {
						firstDino = female;
						secondDino = male;
					}
				}
			}
			// No eligible pair: return without calling start(), which reads both dinos.
			if (firstDino == null) {
				return;
			}
			for (CharacterActor dino : new CharacterActor[] { firstDino, secondDino }) {
				dino.reset();
				dino.busy = true;
				dino.dinoData.canBreed = false;
				// Breed cooldown in milliseconds, so a breedPeriodSeconds of 90 gives 90000; the
				// long literal keeps the product in long arithmetic.
				dino.dinoData.remainBreedMillis = dino.dinoData.breedPeriodSeconds * 1000L;
				SpriteItem wait = new SpriteItem();
				wait.id = 18;
				wait.locked = true;
				wait.visible = false;
				dino.actionQueue = new LinkedList<SpriteItem>();
				dino.actionQueue.add(wait);
				dino.advanceQueue();
			}
		}
		// Also runs when a pair was already set, so a later call can retry a start that returned
		// because a dino was not yet waiting.
		start();
	}

	private boolean canPair(CharacterActor dino) {
		// Eligible means stage 3, breeding allowed, not busy and no owner.
		return dino.dinoData.stage == 3 && dino.dinoData.canBreed && !dino.busy && dino.getOwner() == null;
	}

	public void start() {
		if (stopped) {
			return;
		}
		// Both dinos must report waiting; otherwise the call returns and a later call has to try
		// again.
		if (!firstDino.isWaiting() || !secondDino.isWaiting()) {
			return;
		}

		if (!running) {
			// UI input stays blocked for the whole scene; restore() enables it again.
			GameStage.instance.uiGroup.setTouchable(Touchable.disabled);
			// Both queues and current actions are cleared and one shared item with id 19 is queued
			// on both, so the two dinos switch to it together.
			SpriteItem data = new SpriteItem();
			data.id = 19;
			firstDino.actionQueue = new LinkedList<SpriteItem>();
			secondDino.actionQueue = new LinkedList<SpriteItem>();
			firstDino.currentAction = null;
			secondDino.currentAction = null;
			firstDino.actionQueue.add(data);
			secondDino.actionQueue.add(data);
			firstDino.advanceQueue();
			secondDino.advanceQueue();
			running = true;
			// The breed is recorded as soon as the scene begins; the linked flag keeps stop() from
			// recording it again.
			linkAnimals();
			// Timer of 18.5 whose listener ends the scene through stop() unless it has already
			// stopped. It is registered below as a game updateable.
			breedTimer = new TimedAction(18.5f, false, true,
					new TimedAction.TimerListener() {

						@Override
						public void onFired(final TimedAction timedAction) {

							if (stopped) {
								return;
							}
							stop();
						}
					});
			DinoGame.getInstance().addUpdateable(breedTimer);

			// Hearts spawn at the first dino's top-right corner: x plus width, y plus height.
			spawnHearts(firstDino.getX() + firstDino.getWidth(), firstDino.getY() + firstDino.getHeight());

			GameStage.instance.playMusic("FallingInLove", true);
			return;
		}
	}

	/**
	 * Starts the heart background at once, then schedules the loader after a delay of 2 and the
	 * starter after 5 on the game's effects tween manager; only the loader gets the x, y point.
	 */
	private void spawnHearts(float x, float y) {
		heartsBackground = new ParticleEffect();
		heartsBackground.load(Gdx.files.getFileHandle("gfx/breed_anim/heartsbg", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
		heartsBackground.start();
		GameScreen.instance.addEffect(heartsBackground);

		Tween.call(new BreedParticleLoader(this, x, y)).delay(2f).start(DinoGame.getInstance().effects);
		Tween.call(new BreedParticleStarter(this)).delay(5f).start(DinoGame.getInstance().effects);
	}

	public void stop() {
		// Returns at once after an earlier stop or dispose, so the timer and a direct call cannot
		// both tear the scene down.
		if (stopped || disposed) {
			return;
		}
		// Records the breed here as well, in case start() never reached that step; linkAnimals
		// runs its body only once.
		linkAnimals();

		disposeQuietly(breedTimer);
		disposeQuietly(ribbonEffect);
		disposeQuietly(glowEffect);
		disposeQuietly(trailEffect);
		disposeQuietly(sparkleEffect);
		disposeQuietly(trailEffect);

		// Effects are removed before restore(), which disposes the controller and sets the dinos
		// to null.
		GameScreen.instance.removeEffect(heartEffect);
		GameScreen.instance.removeEffect(dustEffect);
		GameScreen.instance.removeEffect(sparkles);
		GameScreen.instance.removeEffect(heartsBackground);

		restore();

		inProgress = false;
		stopped = true;
	}

	/**
	 * Skips timers and effects that were never created.
	 */
	private void disposeQuietly(Disposable timedAction) {
		if (timedAction != null) {
			timedAction.dispose();
		}
	}

	/**
	 * The dinos are landed, released and unmarked as waiting while the fields still hold them,
	 * because dispose() below sets both to null. Both dinos must be Bird instances for the casts.
	 * The block after the disposed check runs only on the first call, because dispose() sets that
	 * flag.
	 */
	final void restore() {
		GameStage.instance.uiGroup.setTouchable(Touchable.enabled);
		firstDino.onLand();
		secondDino.onLand();

		firstDino.onRelease();
		secondDino.onRelease();

		((Bird) firstDino).setWaiting(false);
		((Bird) secondDino).setWaiting(false);

		GameStage.instance.onShow();

		running = false;
		inProgress = false;
		if (!disposed) {
			GameSettings.layoutMode = 1;
			dispose();
			scene.setUiState("ui_visible");
			scene.restoreState();
			GameStage.toolMode = savedMode;
			// Posts the follow-up dialog to the main activity's UI thread once the tool mode has
			// been restored.
			notifyFinished();
		}
	}

	private void linkAnimals() {
		// Whichever of start() or stop() gets here first makes the one call to
		// UserDataManager.breed for this controller.
		if (!linked) {
			UserDataManager.getInstance().breed(firstDino.dinoData,
					secondDino.dinoData);
			linked = true;
		}
	}

	private void notifyFinished() {
		DinoGame.getInstance().mainActivity.runOnUiThread(new DelayedDialogPoster(this));

	}

	@Override
	public void dispose() {
		// Set before any cleanup step, so a later stop() returns at once even if a step below
		// throws.
		disposed = true;
		// Any exception is caught and printed. The steps after a failing one are skipped, but the
		// caller carries on.
		try {
			GameScreen.instance.removeEffect(heartEffect);
			GameScreen.instance.removeEffect(dustEffect);
			GameScreen.instance.removeEffect(sparkles);
			GameScreen.instance.removeEffect(heartsBackground);

			// Switches the looping music from the breeding track back to the normal soundtrack.
			GameStage.instance.playMusic("normalsoundtrack", true);
			firstDino = null;
			secondDino = null;

			// Last: nothing sets heartsActor, so this throws, and the catch below prints it.
			heartsActor.remove();
			heartsActor.selectedRegion.getTexture().dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
