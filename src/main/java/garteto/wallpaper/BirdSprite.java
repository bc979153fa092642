/*
 * Wraps a Parrot2 model in a CharacterActor, passing SkeletonActor.DIR_RIGHT as its direction.
 */
package garteto.wallpaper;

import garteto.cage.Parrot2;
import garteto.runner.CharacterActor;
import garteto.runner.SkeletonActor;

public class BirdSprite extends CharacterActor {

	public BirdSprite(Parrot2 model, BirdWallpaper owner) {
		super(model, SkeletonActor.DIR_RIGHT);
	} 

}
