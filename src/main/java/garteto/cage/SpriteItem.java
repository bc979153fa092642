/*
 * Placement state for one sprite; a new item starts in slot 0 on SkeletonActor.defaultLayer,
 * visible, unselected and unlocked, with position null until assigned.
 */
package garteto.cage;

import com.badlogic.gdx.math.Vector2;

import garteto.runner.SkeletonActor;

public class SpriteItem {
	public int id;
	public Vector2 position;
	public int slot;
	public int layer;
	public boolean visible;
	public boolean selected;
	public boolean locked;
	
	public SpriteItem(){
		slot = 0;
		layer = SkeletonActor.defaultLayer;
		visible = true;
		selected = false;
		locked = false;
	}
}
