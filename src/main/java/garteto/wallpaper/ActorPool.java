/*
 * Pool that creates FloatingImage actors on demand, each built from the owning CageStage's smile
 * region and tied to that stage.
 */
package garteto.wallpaper;

import com.badlogic.gdx.utils.Pool;

class ActorPool extends Pool
{
   final CageStage stage ;

ActorPool(CageStage s, int a, int b)
   {
       super(a,b);
       stage = s;
   }

   @Override
	protected Object newObject() {
		return newActor();
	}
   
    protected FloatingImage newActor()
   {
       // The stage's smileRegion is read here at obtain time, so it may be set after the pool is
       // constructed.
       return new FloatingImage(stage.smileRegion, stage);
   }
   

}
