/*
 * Applies a cage change on the render thread after the server accepts it. The task looks up the
 * moved bird's actor and adds its data to the target cage. It then removes the bird from the stage
 * and from the stage's cage list. Finally it reports per-species and per-name counts for both the
 * old and new cage to GoalManager.
 */
package garteto.dialog;

import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.Parrot2;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;

class MoveBirdToCageTask implements Runnable {
    final ChangeCageRequestCallback outer;
    /**
     * Holds the target cage id passed down from onCageSelected and is used to look up the cage.
     */
    private final String birdId;
    
    MoveBirdToCageTask(ChangeCageRequestCallback changeCageRequestCallback, String id) {
        super();
        outer = changeCageRequestCallback;
        birdId = id;
    }
    
    public void run() {
        final CharacterActor bird = GameStage.instance.findBirdById(outer.outer.task.host.birdId);
        // When the bird is not on stage, nothing changes locally and no goal events are sent.
        if (bird != null) {
            final Parrot2 parrot = bird.dinoData;
            // Both species and parrot id are parsed with parseInt, which throws on non-numeric
            // text.
            final int parrotSpecieNumber = Integer.parseInt(parrot.specie);
            final int parrotNumber = Integer.parseInt(parrot.parrotId);
            final Cage targetCage = UserDataManager.getInstance().userData.findCage(birdId);
            targetCage.addParrot(bird.dinoData);
            GameStage.instance.removeBird(bird);
            GameStage.instance.removeCageBirdById(outer.outer.task.host.birdId);

            // Counts are read after the add and removals above; the old cage is GameStage's
            // current cage data.
            final int targetCageGoalCount = targetCage.countParrotsOfType(parrotSpecieNumber);
            final int oldCageGoalCount = GameStage.instance.currentCageData.countParrotsOfType(parrotSpecieNumber);
            // Cages are reported 1-based, so a cage at index 0 is sent as 1. Event 10 carries
            // species counts and event 1 carries counts by parrot id.
            GoalManager.getInstance().handleEvent(10, oldCageGoalCount, parrotSpecieNumber, (GameStage.instance.currentCageData.index + 1), null);
            GoalManager.getInstance().handleEvent(10, targetCageGoalCount, parrotSpecieNumber, (targetCage.index + 1), null);

            final int targetCageIdGoalCount = targetCage.countParrotsNamed(parrot.parrotId);
            final int oldCageIdGoalCount = GameStage.instance.currentCageData.countParrotsNamed(parrot.parrotId);

            GoalManager.getInstance().handleEvent(1, oldCageIdGoalCount, parrotNumber, (GameStage.instance.currentCageData.index + 1), null);
            GoalManager.getInstance().handleEvent(1, targetCageIdGoalCount, parrotNumber, (targetCage.index + 1), null);
        }
    }
}
