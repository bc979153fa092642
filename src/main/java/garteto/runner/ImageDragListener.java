/*
 * Feeds touch state into a NameDialogImage so its act method can time a long press. Touch down
 * records the start point and starts the hold, and touch up ends it. Dragging past a threshold
 * cancels the hold.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ImageDragListener extends InputListener {

    final NameDialogImage outer;
    ImageDragListener(NameDialogImage outer)
    {
        this.outer=outer;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        outer.touchStartX = x;
        outer.touchStartY = y;
        outer.touching = true;
        outer.holdTime = 0;
        // Returning true claims the touch, so this listener also receives the drag and release
        // events.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        outer.holdTime = 0;
        outer.touching = false;
    }

    // Moving too far from the touch start cancels the long press.
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (outer.touching) {
            float dx = x - outer.touchStartX;
            float dy = y - outer.touchStartY;

            // The limit is 10 units per axis in local coordinates. A drag of (8, 11) cancels the
            // hold because dy exceeds the limit; (8, 9) does not.
            final int DRAG_THRESHOLD = 10;
            if (Math.abs(dx) > DRAG_THRESHOLD || Math.abs(dy) > DRAG_THRESHOLD) {
                outer.holdTime = 0;
                outer.touching = false;
            }
        }
    }
}
