package garteto.gamestage;

import garteto.runner.CharacterActor;

import garteto.dialog2.TimedAction;

/**
 * Timer callback that refreshes the hunger and happiness bars from the stage's birds.
 */
class ProgressUpdater implements TimedAction.TimerListener {
    float lastX;
    float lastY;
    GameStage scene;

    ProgressUpdater(GameStage gameStage) {
        // Float.MAX_VALUE is used as the last total, so the first tick always differs by more than
        // 2 and draws both bars.
        this.lastX = 3.4028235E38f;
        this.lastY = 3.4028235E38f;
        this.scene = gameStage;
    }

    @Override
    public void onFired(TimedAction timedAction) {
        float totalHunger = 0.0f;
        float totalExp = 0.0f;
        float totalCount = 0.0f;
        for (int i = 0; i < this.scene.birds.size(); i++) {
            CharacterActor characterActor = (CharacterActor) this.scene.birds.get(i);
            // Birds in stage 1, the eggs, are left out of all three sums.
            if (characterActor.dinoData.stage != 1) {
                totalHunger += characterActor.dinoData.hunger;
                totalExp += characterActor.dinoData.happiness;
                totalCount += (float) characterActor.dinoData.maxValue;
            }
        }
        // A bar is redrawn only when its total moves by more than 2 since the last draw. It shows
        // the total divided by the summed maxima: hunger 30 and 50 with maxValue 100 each gives 0.4.
        if (Math.abs(totalHunger - this.lastX) > 2.0f) {
            this.scene.setHungerBar(totalCount > 0.0f ? totalHunger / totalCount : 0.0f);
            this.lastX = totalHunger;
        }
        if (Math.abs(totalExp - this.lastY) > 2.0f) {
            this.scene.setHappyBar(totalCount > 0.0f ? totalExp / totalCount : 0.0f);
            this.lastY = totalExp;
        }
    }
}
