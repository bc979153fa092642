package garteto.runner;

import com.badlogic.gdx.utils.Array;
import garteto.cage.Item;
import garteto.cage.PlacedItem;
import garteto.wallpaper.CageStage;
import garteto.wallpaper.ItemActor;
import garteto.wallpaper.MirroredItemActor;
import garteto.wallpaper.SliderItem;

public class ActorFactory
{
	/**
	 * Flags are checked in a fixed order and the first true flag wins. For example, an item that
	 * is both food and producer becomes a ValueSource. itemId must be non-null when reached.
	 */
	public static GameActor create(Item config,Array anims){
		if(config.food) return new ValueSource(config, anims);
		if(config.standable) return new LinearPanel(config, anims);
		if(config.birdhouse) return new EyesPanel(config, anims);
		if(config.collectable) return new BasketSlot(config, anims);
		if(config.producer) return new IntroAnimation(config, anims);
		if(config.grammophon) return new SparkleEmitter(config, anims);
		if(config.itemId.equals("234")) return new BonusBasket(config, anims);
		return new GameActor(config, anims);
	}
	
	/**
	 * slider takes precedence over mirrored.
	 */
	public static ItemActor create(PlacedItem config,Array anims,boolean isCustom,CageStage cageScene){
		if(config.food) return new SliderItem(config,anims,cageScene);
		if(config.mirrored) return new MirroredItemActor(config,anims,cageScene);
		return new ItemActor(config,anims,cageScene);
	}
	
	/**
	 * Builds a new Item around the position, with user item id "-1", an empty cage id and
	 * placement 1.
	 */
	public static final StateScene createChest(Array anims, float x,float y,boolean negative){
		Item it = new Item();
		it.userItemId = "-1";
		it.userCageId = "";
		it.placement=1;
		it.posX = x;
		it.posY=y;
		return new StateScene(it, anims ,negative);
	}
}
