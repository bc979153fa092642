/*
 * Lets the tween engine read and write a scene2d Actor's values by tween type: 1 is x and y, 2 is
 * rotation, 4 is alpha, 5 is red, green and blue, and 8 is x and y scale. getValues fills the
 * array and returns how many slots it used, and setValues writes the same slots back.
 */
package garteto.gamestage;

import com.badlogic.gdx.scenes.scene2d.Actor;

import aurelienribon.tweenengine.TweenAccessor;

public class ActorAccessor implements TweenAccessor<Actor> {
	
	public ActorAccessor() {
		
	}

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		int returnVal = 0;
		switch (tweenType) {
		case 1: // position
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnVal = 2;
			break;
		case 2: // rotation
			returnValues[0] = target.getRotation();
			returnVal = 1;
			break;
		case 4: // alpha
			returnValues[0] = target.getColor().a;
			returnVal = 1;
			break;
		case 5: // colour
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			returnVal = 3;
			break;
		case 8: // scale
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			returnVal = 2;
			break;
		// Unknown type: fails when assertions are on, and otherwise returns -1 as the slot count.
		default:
			assert false;
			returnVal = -1;
			break;
		}

		return returnVal;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1: // position
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case 2: // rotation
			target.setRotation(newValues[0]);
			break;
		case 4: // alpha
			// Alpha is written straight into the actor's Color, which leaves red, green and blue
			// unchanged.
			target.getColor().a = newValues[0];
			break;
		case 5: // colour
			// A colour tween always resets alpha to 1.
			target.setColor(newValues[0], newValues[1], newValues[2], 1f);
			break;
		case 8: // scale
			target.setScaleX(newValues[0]);
			target.setScaleY(newValues[1]);
			break;
		default:
			assert false;
			break;
		}
	}

}
