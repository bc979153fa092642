/*
 * Keeps the level and experience values captured when the listener is built, so the bar shows the
 * totals of that moment even if they change while the label is still flying.
 */
package garteto.breeding;

import garteto.gamestage.GameStage;
import garteto.runner.FloatingLabel;

/**
 * Moves the HUD's experience bar to the new total only once the floating experience label has
 * arrived.
 */
class PaletteCallback implements FloatingLabel.FloatingLabelListener
{
    final RewardDisplay owner;
    private final int experience;
    private final int nextLevelExperience;
    private final int levelExperience;
    private final int level;

    PaletteCallback(final RewardDisplay owner, final int experience, final int nextLevelExperience, final int levelExperience, final int level) {
        this.owner = owner;
        this.experience = experience;
        this.nextLevelExperience = nextLevelExperience;
        this.levelExperience = levelExperience;
        this.level = level;
    }

    @Override
    public void onFinished(final FloatingLabel floatingLabel) {
        // The four values are passed in the order the constructor received them.
        GameStage.instance.setExpBar(this.experience, this.nextLevelExperience, this.levelExperience, this.level);
    }
}
