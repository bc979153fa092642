/*
 * Scene item built from a PlacedItem. It takes its position and typeIndex from the data, applies
 * the stage's shape definition for its item id when one exists, and plays or stops by the animated
 * flag. activate toggles only items whose data has hasOnOff set.
 */
package garteto.wallpaper;

import com.badlogic.gdx.utils.Array;

import garteto.cage.PlacedItem;
import garteto.runner.GameActor;

public class ItemActor extends GameActor {
	
	public PlacedItem data;

	public ItemActor(PlacedItem data, Array atlasRegions, CageStage stageRef) {
		super(data, atlasRegions);
		this.data = data;
		

		super.setX(this.data.posX);
		super.setY(this.data.posY);

		typeIndex = this.data.placement;
		if(this.data.animated ==true){
			play();
		
		}else{
			stop();
		}
		
		// itemData must be set on the stage before any item is built, or this lookup fails.
		if (stageRef.itemData.findShape(data.itemId) != null) {
			applyDefinition(stageRef.itemData.findShape(data.itemId));
		}
		
		// lastX and lastY are captured after the shape definition is applied.
		lastX = super.getPosX();
		lastY = super.getPosY();
		
	    if (this.data.animated) play(); else stop();
	}

	@Override
	public void activate() {
		if (data.hasOnOff) toggleActive();
	}
	
}
