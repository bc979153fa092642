/*
 * Starts the race when the countdown finishes. It sets raceStarted, then clears the raced flag on
 * every HUD creature, puts it in its start pose and resets it. Returning true marks the event as
 * handled.
 */
package garteto.breeding;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

import garteto.gamestage.MainStage;
import garteto.runner.RunnerActor;

class RaceStartListener implements EventListener {
	final RaceManager race;

	RaceStartListener(RaceManager race) {
		this.race = race;
	}

	@Override
	public boolean handle(Event event) {
		race.raceStarted = true;
		for (int i = 0; i < MainStage.instance.getHud().getCreatures().size(); i++) {
			SoundManager2.getInstance().playMusic("tgdin", true);
			((RunnerActor)MainStage.instance.getHud().getCreatures().get(i)).dinoData.raced = false;
			((RunnerActor)MainStage.instance.getHud().getCreatures().get(i)).startPose();
			((RunnerActor)MainStage.instance.getHud().getCreatures().get(i)).reset2();
		}
		return true;
	}
}
