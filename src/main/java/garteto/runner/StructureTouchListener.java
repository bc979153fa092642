/*
 * Handles input on a Bird. touchDown claims the touch, and touchUp in tool mode 1 calls the bird's
 * updateLayout when the release point hits the bird within 450 ms of its lastTime and the bird is
 * within 100 units of its stored position on either axis.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.gamestage.GameStage;

class StructureTouchListener extends InputListener {

  final Bird bird;

  StructureTouchListener(Bird bird) {
    this.bird = bird;
  }

  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Returning true is what makes scene2d deliver the matching touchUp to this listener.
    return true;
  }

  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    // A quick tap close to the last position.
    if(GameStage.toolMode == 1) {
      if(bird.hit(x, y, true)!=null) {
        if(System.currentTimeMillis() - bird.lastTime < 450.0F) {
          // Either axis within 100 units is enough, because the test uses OR.
          if(Math.abs(bird.getX()-bird.currentX)<100 || Math.abs(bird.getY()-bird.currentY)<100) {
            bird.updateLayout();
          }
        }
      }
    }
  }

}
