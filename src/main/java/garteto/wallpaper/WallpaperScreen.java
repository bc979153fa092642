/*
 * Screen that builds a CageStage sized for the current orientation and fills it from XML. show
 * creates the stage and calls loadCage. loadCage parses the per-resolution items_data file into a
 * SwfTimelineParser, hands it to the stage, and then loads cage_data from the external cache,
 * falling back to the embedded copy. loadTheme, parseItem and parseBird each take one element's
 * SAX attributes and turn it into a background, an item or a bird. Item atlases are cached by item
 * id and colour atlases by colour name, and all of them are disposed with the screen.
 */
package garteto.wallpaper;

import android.util.Log;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import garteto.cage.Parrot2;
import garteto.cage.PlacedItem;
import garteto.cage.SwfTimelineParser;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.xml.XmlFileLoader;
import garteto.xml.XmlLoader;

import org.xml.sax.Attributes;

public class WallpaperScreen implements Screen,GameConstants{
	
	private static String TAG = "WallpaperScreen";
	
	/**
	 * Null until show runs; render draws nothing until then.
	 */
	CageStage stage;
	private XmlFileLoader cageSettings = new XmlFileLoader();
    private XmlLoader cageParser = new XmlLoader();
     
    private SwfTimelineParser itemData; 
    public HashMap itemAtlases = new HashMap();
    public HashMap colorAtlases = new HashMap(); 
    private BirdWallpaper owner; 
	
	public WallpaperScreen(BirdWallpaper instance) {
		this.owner = instance;
	}

	@Override
	public void render(float delta) {
		if(stage != null){
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// In landscape the stored size is swapped, so screenSize {480, 800} gives an 800 by 480
		// stage.
		if(AppUtils.isLandscape()){
			// On a fresh screen itemData is still unset here; loadCage gives the stage its parsed
			// data before any item is added.
			stage = new CageStage(GameSettings.screenSize[1],GameSettings.screenSize[0], itemData, true, owner);
		}else{
			stage = new CageStage(GameSettings.screenSize[0],GameSettings.screenSize[1], itemData, true, owner);
		}
		
		loadCage();
		 
	}

	public void loadCage(){
		
		Log.i(TAG, "fillCageFirstTime");
        String res = "gfx/res_"+GameSettings.screenSize[0]+"_"+GameSettings.screenSize[1]+"/";
		
		itemData = new SwfTimelineParser();
		garteto.xml2.XmlLoader items = new garteto.xml2.XmlLoader();
		
		  try {
		    	  // A failed parse is only printed, and itemData is still handed to the stage
		    	  // afterwards.
		    	  items.load(res + "items/items_data.xml", itemData, FileType.Internal);
		    	 
		      } catch (Exception e) {
		          e.printStackTrace();
		      }
	      
	      
	      // This must come before the cage XML, because each ItemActor constructor looks up shapes
	      // in stage.itemData.
	      stage.itemData = itemData;
	      
	       try {
		    stage.isLoading = false;
		    cageParser.loadXml("/Android/data/com.calnoria.dinogame/.cache/cage_data.xml", FileType.External, WallpaperScreen.this, stage);

		    } catch (Exception e) {
		        e.printStackTrace();
		        stage.isLoading = true;
		        try {
		        		cageParser.loadXml("gfx/cage_data/cage_data.xml", FileType.Internal, this, stage);
		        } catch(Exception e2){
		        	e2.printStackTrace();
		        }
		    }
	    
	}
	
	
	public void loadTheme(Attributes attributes){
		String path = attributes.getValue("path");
        // parseBoolean is true only for "true" in any case, so a missing embed attribute means the
        // external cache.
        boolean fromEmbed = Boolean.parseBoolean(attributes.getValue("embed"));
	    
	    stage.loadTheme(path, fromEmbed);
	}
	
	
	public void parseItem(Attributes attributes){

		String type = attributes.getValue("type");
		String packId = attributes.getValue("packId");
		String itemType = attributes.getValue("itemId");
		String side = attributes.getValue("side");
		// A missing or non-numeric y attribute throws NumberFormatException here.
		int groundPosition = Integer.parseInt(attributes.getValue("y"));
		
		PlacedItem item = new PlacedItem();
		item.itemId = itemType;
		item.packId = packId;
		item.animated = Boolean.parseBoolean(attributes.getValue("isanimated"));
		item.food = Boolean.parseBoolean(attributes.getValue("isfeed"));
		item.standable = Boolean.parseBoolean(attributes.getValue("isstandable"));
		TextureAtlas itemAtlas;
		int widthX = 0;
		
		//Loading item data
		if(this.itemAtlases.containsKey(itemType)){
			
		}else{
			// The atlas cache is keyed by item id. A miss loads the pack under items/1 for the
			// current resolution.
			String res = "gfx/res_"+GameSettings.screenSize[0]+"_"+GameSettings.screenSize[1]+"/";	
			itemAtlas = new TextureAtlas(Gdx.files.internal(res + "items/" + 1 + "/pack"));
			this.itemAtlases.put(itemType, itemAtlas);
		}
		
         // findRegion returns null for an unknown name, which would throw here.
         widthX = ((TextureAtlas) this.itemAtlases.get(itemType)).findRegion(itemType).getRegionWidth();
	      
		item.index = groundPosition;
		// side must be present. Only "right" marks the item as highlighted, which aligns it to the
		// right edge below.
		if(side.equals("right")){
			item.highlighted = true;
		}else{
			item.highlighted = false;
		}
        // order holds the item's region width.
        item.order = widthX;
         
        if(AppUtils.isLandscape()){
        	
    		// A right-side item touches the right edge. With a width of 800 and widthX 120, posX
    		// is 680; other items stay at 0.
    		item.posX = (item.highlighted) ? GameSettings.screenSize[1] - widthX :0;
   		
			// y is given against an 800-unit reference. For example, screenSize[0] 480 and y 400
			// give 480 * 400 / 800 = 240.
			item.posY = (int)((float) GameSettings.screenSize[0] * groundPosition / 800.0f);

        	
        }else{
        	item.posX =  (item.highlighted) ? GameSettings.screenSize[0] - widthX :0;
    		item.posY = (int)((float) GameSettings.screenSize[1] * groundPosition / 800.0f);
        }
       
        
        // type must be present; "stick" and "other" keep the values set above.
        if (type.equals("stick")) {
        	
        } 
        else if (type.equals("feeder")) {
        	// Feeders start full at 1000 of 1000 and count as food. A bottom-side feeder is moved
        	// to (100, 0).
        	item.maxValue=1000;
        	item.currentValue =1000;
        	item.food = true;
        	if(side.equals("bottom")){
        		item.posX =100;
        		item.posY=0;
        	}
        }
        else if (type.equals("other")) {
        	
        }
       
        // The cached atlas is passed, so addItem always finds it already stored.
        addItem(item, ((TextureAtlas) this.itemAtlases.get(itemType)));
	}
	
	public void parseBird(Attributes attributes){
		Log.i(TAG, "addBird");
		// A bird of age 1 creates nothing, and a missing age throws NumberFormatException.
		int stage_ = Integer.parseInt(attributes.getValue("age"));
		Parrot2 model;
		if(stage_ == 1){
			
		}else{
			 model = new Parrot2();
			 model.colors = attributes.getValue("color");
			 model.hunger = Float.parseFloat(attributes.getValue("hunger"));
			 model.happiness = Float.parseFloat(attributes.getValue("happy"));
			 model.scaleBase = Float.parseFloat(attributes.getValue("dirty"));
			 model.stage = Integer.parseInt(attributes.getValue("age"));
			 model.specie = attributes.getValue("specie");
			 model.fromEmbed = Boolean.parseBoolean(attributes.getValue("embed"));
			 addBird(model);
		}
	}
	
	public void addBird(Parrot2 model) {
		TextureAtlas atlas;
		
		// Only stages 2 and 3 get a sprite; any other stage is ignored.
		if (model.stage == 3 || model.stage == 2) {
		  BirdSprite bird; 
		  
		  		// A colour atlas is cached per colour name. A failed external load caches nothing
		  		// and drops this bird.
		  		if(colorAtlases.containsKey(model.colors)){
		  			atlas = (TextureAtlas) colorAtlases.get(model.colors);
		  		}else{
		  			if(model.fromEmbed){
		  				// An exception from this embedded load is not caught here and reaches the
		  				// caller.
		  				atlas = new TextureAtlas(((Gdx.files.internal("gfx/res_"+GameSettings.screenSize[0]+"_"+GameSettings.screenSize[1]+"/" + stage.itemFolder + "/" + model.colors + "/pack"))));
		  				
		  	        }else{
		  	        	try {
							atlas = new TextureAtlas(((Gdx.files.external("/Android/data/com.example.wallpaper/.cache/" + stage.itemFolder + "/" + model.colors + "/pack"))));
						} catch (Exception e) {
							e.printStackTrace();
						    atlas =null;
						    return;
						}
		  	        }
		  			colorAtlases.put(model.colors, atlas);
		  		}
		  		
		  		atlas.findRegions(model.colors);

		        try {
		        		bird = new BirdSprite(model, owner);
		        }catch(Exception e){
		        	e.printStackTrace();
		        	return;
		        }
		        
		        
		        
		        try {
			       
			        // A failed settings load is printed, and the bird is still added below.
			        if(model.fromEmbed){
			        	cageSettings.load("gfx/res_"+GameSettings.screenSize[0]+"_"+GameSettings.screenSize[1]+"/" + stage.birdFolder + "/" + model.specie + ".xml", bird, FileType.Internal);
			        }else{
			        	cageSettings.load("/Android/data/com.example.wallpaper/.cache/" + stage.birdFolder + "/" + model.specie + ".xml", bird, FileType.External);
			        	
			        }
		        
		        } catch (Exception e) {
		            e.printStackTrace();
		            
		        }
		       
		        stage.addBird(bird);
		}
		
		
	}
	
	 /**
	  * An atlas already cached for the id wins over the argument; otherwise the argument becomes
	  * the cached atlas.
	  */
	 public void addItem(PlacedItem data, TextureAtlas atlas) {
		 
		if(itemAtlases.containsKey(data.itemId)){
			stage.addItemFromData(data, (TextureAtlas)itemAtlases.get(data.itemId));
			
		}else{
			itemAtlases.put(data.itemId, atlas);
			stage.addItemFromData(data, atlas);
		}
		 
		 
	 }
	
	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		Log.i(TAG,"pause");
		
		
	}

	@Override
	public void resume() {
		Log.i(TAG,"resume");
		
	}

	@Override
	public void dispose() {
		Log.i(TAG,"dispose");
		// The stage goes first, making its birds leave and releasing its own textures, and then
		// every cached atlas is disposed.
		stage.dispose();
	
		try {
			Collection<TextureAtlas> values =  colorAtlases.values();
			Iterator it = values.iterator();
			
			while(it.hasNext()){
				((TextureAtlas)it.next()).dispose();
			}
			
			colorAtlases = null;
			
			values =  itemAtlases.values();
			it = values.iterator();
			
			while(it.hasNext()){
				((TextureAtlas)it.next()).dispose();
			}
			// With the maps and owner cleared, the resume path builds a fresh WallpaperScreen
			// rather than reusing this one.
			itemAtlases = null;
			owner = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	
}
