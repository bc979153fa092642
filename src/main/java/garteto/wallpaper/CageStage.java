/*
 * Scene2D stage for the cage wallpaper, with a StretchViewport sized by the caller. Background,
 * items and birds all go into one root group. The spawn timer is a field-initialised TimedAction
 * registered with the owner's frame listeners and started paused. On each firing,
 * CageActionListener takes a FloatingImage from bodyPool, places it, and decrements pendingCount
 * until it pauses the timer again. loadTheme swaps the background image at the bottom of the root
 * group. dispose makes every bird leave and then releases the background and smile textures.
 */
package garteto.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.cage.PlacedItem;
import garteto.cage.SwfTimelineParser;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.runner.ActorFactory;
import garteto.runner.CharacterActor;
import garteto.runner.SkeletonBackground;

public class CageStage extends Stage implements GameConstants, SliderItem.SliderListener {
	
    /** Group holding the background, the items and the birds. */
    public Group root;
    private ArrayList birdList = new ArrayList(50);
    private ArrayList itemList = new ArrayList(30);
    
    public boolean isLoading = false;
    public boolean isEnabled = true;
    
    public SwfTimelineParser itemData;
    
    public String birdFolder;
    
    private SkeletonBackground backgroundActor;
    private Image backgroundImage;
    private Texture backgroundTexture;
    
    private ArrayList sliderList = new ArrayList();
    
    public String itemFolder;
    
    public CageStage(float width, float height, SwfTimelineParser itemData, boolean enabled, BirdWallpaper instance) {
    	// A StretchViewport maps the width by height world onto the whole screen, ignoring aspect
    	// ratio.
    	super(new StretchViewport(width, height));
    	
    	this.owner = instance;
    	
        this.root = new Group();
        addActor(root);
        getBatch().enableBlending();
        
        this.itemData = itemData;
   
        // This texture is released in dispose through smileRegion.getTexture().
        smileRegion = new TextureRegion(new Texture(Gdx.files.internal("gfx/w_smile.png")));
        
        // Field initialisers run before the constructor body, so timer already exists here even
        // though it is declared further down.
        owner.addFrameListener(timer);
        timer.pause();
    }
    
    @Override
    public void act(float delta) {
    	
    	super.act(delta);
        
    }
    
    TextureRegion smileRegion;
    /**
     * Count of floating images still to be placed; each timer firing decrements it.
     */
    int pendingCount;
    Pool bodyPool = new ActorPool(this, 50, 50);
    
    TimedAction.TimerListener listener = new CageActionListener(this);
    /**
     * Ticked by BirdWallpaper.render, because the constructor registers it as a frame listener.
     */
    TimedAction timer = new TimedAction(0.07f, true, false, listener);
    
    
    public void addItem(ItemActor item) {
    	itemList.add(item);
    	this.root.addActor(item);
    	Logger.debug("itemX: " + item.getPosX() + " itemY: " + item.getPosY());
    	// onItemMoved has an empty body in this class, so this call only has an effect in a
    	// subclass that overrides it.
    	onItemMoved(item, item.getPosX(), item.getPosY());
    	Logger.debug("after itemX: " + item.getPosX() + " itemY: " + item.getPosY());
    }
    
    public void addItemFromData(PlacedItem data, TextureAtlas atlas) {
    	Logger.debug("itemId: " + data.itemId);
    	// findRegions returns every atlas region with this name, in index order, as the item's
    	// frames.
    	Array regions = atlas.findRegions(data.itemId);
    	ItemActor t = ActorFactory.create(data, regions, true, this);
    	addItem(t);
    }
    
    public void onItemMoved(ItemActor item, float newX, float newY) {
    }
    
	BirdWallpaper owner;
	
	public void addBird(BirdSprite birdsList) {
		
		birdList.add(birdsList);
        
        // Birds start at a random spot in the lower-left quarter. On a 480 by 800 stage, x falls
        // in 0 to 240 and y in 0 to 400.
        birdsList.setX(MathUtils.random(0f,getWidth()/2));
        birdsList.setY(MathUtils.random(0f,getHeight()/2));

        this.root.addActor(birdsList);

        birdsList.onStart();
    }
	
    public void loadTheme(String path, boolean fromEmbed){
    	Logger.debug("loading theme");
    	
    	Texture texture;
    	 
    	 try {
	    	 
	    	  if(fromEmbed){
	    		  Logger.debug("theme from embed: path: " + GameSettings.countryCode + path);
	    		  // Embedded themes come from a per-resolution folder. For example, screenSize
	    		  // {480, 800} gives gfx/res_480_800/ followed by path.
	    		  String res = "gfx/res_"+GameSettings.screenSize[0]+"_"+GameSettings.screenSize[1]+"/";
	    		  texture = new Texture(Gdx.files.internal(res + path));
	    	  }else{
	    		  texture = new Texture(Gdx.files.external("/Android/data/com.example.wallpaper/.cache/" + path));
	    	  }
	    	  
		      texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		      texture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		      Logger.debug("sizes : " + GameSettings.screenSize[1] + "  " +  GameSettings.screenSize[0]);
    	    	
	    	    // The old background is removed and its texture disposed only after the new
	    	    // texture has loaded. If loading throws, the catch leaves the previous background
	    	    // in place.
	    	    if (backgroundActor != null) root.removeActor(backgroundActor);
	    	    if (backgroundImage != null) root.removeActor(backgroundImage);
	    	    if (backgroundTexture != null) backgroundTexture.dispose();
	    	    backgroundTexture = texture;
	    	    backgroundImage = new Image(texture);
		        // Index 0 puts the background behind every item and bird already in root.
		        root.addActorAt(0, backgroundImage);
	    		// Clearing backgroundActor means a later theme change has only the image to
	    		// remove.
	    		backgroundActor = null; 
    	    } catch (Exception e) {
    	    	e.printStackTrace();
    	    }
    }


	@Override
	public void onSliderChanged(SliderItem instigator, float oldValue, float newValue) {
		// Records each slider that has changed, once, however often it fires.
		if (!sliderList.contains(instigator)) sliderList.add(instigator);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return super.touchDown(x, y, pointer, button);
	}

	
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return super.touchUp(x, y, pointer, button);
	}
	
    @Override
    public void dispose() {
    	// Birds leave before the textures are disposed and the stage itself is torn down.
    	for(CharacterActor model :(ArrayList<CharacterActor>) birdList){
    		model.leave();
    	}
    	if (backgroundTexture != null) backgroundTexture.dispose();
    	smileRegion.getTexture().dispose();
        super.dispose();
    }
}
