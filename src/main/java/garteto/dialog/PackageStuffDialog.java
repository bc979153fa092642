/*
 * Shows the package's items in a grid dialog and walks each tap through a purchase or theme-apply
 * flow. While drawing each cell, the adapter copies the title, image key, price and coin flag from
 * the shop catalogues into that cell's PackageEntry, and click handling later reads those values.
 * A tap first resolves the entry to a catalogue theme or bird, stored in selectedTheme or
 * selectedBird. handleItemClick then picks a dialog type for showPurchaseDialog from the currency,
 * the balance and the level. Confirming an owned theme goes through BuyConfirmListener to
 * ensureThemeResources, and its callbacks read selectedTheme, so that field must stay set until
 * they run.
 */
package garteto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.PackageItem;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi;
import garteto.atlas.GameScreen;
import garteto.breeding.DialogBackground;
import garteto.breeding.ShopManager;
import garteto.breeding.UserDataManager;
import garteto.cage.PackageEntry;
import garteto.cage.Parrot;
import garteto.cage.Parrot2;
import garteto.cage.Wearable;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;
import garteto.download.AssetDownloader;
import garteto.runner.Bird;
import garteto.runner.SkeletonActor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own close button and for every cell's container and buy
 * button, and tells them apart by view id.
 */
public class PackageStuffDialog extends BaseDialog2 implements android.view.View.OnClickListener{

	private GridView gridView;
	private final int itemKindOne = 1;
	private final int itemKindTwo = 2;
	private Button closeButton;

	/**
	 * Entries come from the user config, and the adapter changes these same objects when it draws
	 * them.
	 */
	private List packageItems;
	private PackageItemAdapter adapter = null;
	private Typeface titleFont;
	/**
	 * Set again by assignTheme on every item or theme tap, and null when nothing in the catalogue
	 * matches. handleItemClick, ensureThemeResources and ThemeDownloadTask read it later, so a
	 * newer tap replaces the theme that a pending callback will apply.
	 */
	Wearable selectedTheme = null;
	/**
	 * Set by assignBird and read only for the level check in handleItemClick.
	 */
	private Parrot selectedBird = null;
	Activity activity;
	private Drawable backgroundDrawable;
	private ImageView salesImage;
	private RelativeLayout salesLayout;
	private TextView salesText;
	private Typeface buttonFont;
	
	public PackageStuffDialog(Activity activity, List items) 
    {
        super(activity, R.style.Theme_Transparent);
        
        this.activity = activity;

        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Dims the game behind the dialog with a translucent black backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        
        buttonFont = FontCache.getSmallFont(activity);
		titleFont = FontCache.getSmallFont(activity);
        
        setContentView(R.layout.package_stuff_dialog);
        
        salesText = (TextView)findViewById(R.id.salesText);
        salesText.setTypeface(titleFont);
        salesLayout = (RelativeLayout)findViewById(R.id.sales_layout1);
        salesImage = (ImageView)findViewById(R.id.sales_layout2);
        
        // When dialog backgrounds are available, AssetDownloader loads the image named by the
        // config's packageBackground, with a cache folder given. The image then replaces the
        // default sales layout.
        if(DialogBackground.dialogLoaded){
	        
        	Bitmap bitmap = AssetDownloader.loadBitmap(
	        		"http://assets.example/dinogame/dialog_backgrounds/"+UserDataManager.getInstance().userData.config.packageBackground,
	        		"/Android/data/com.example.dinogame/.cache/.dialogbackgroundscache/");
	        
	        backgroundDrawable = new BitmapDrawable(activity.getResources(), bitmap);
	        
	        salesLayout.setVisibility(View.GONE);
	        salesImage.setVisibility(View.VISIBLE);
	        salesImage.setBackgroundDrawable(backgroundDrawable);
        }
        
        closeButton = (Button)findViewById(R.id.package_stuff_btnClose);
        closeButton.setOnClickListener(this);

        // The grid shows the config's packageItems list.
        this.packageItems = UserDataManager.getInstance().userData.config.packageItems;
        
        // Needs the content view set above, because populateGrid looks up the grid view by id.
        populateGrid();
	}

	/**
	 * Each call builds a new adapter over packageItems and attaches it, so getView rebuilds every
	 * visible cell.
	 */
	public void populateGrid() {
		adapter = new PackageItemAdapter(activity, R.layout.package_stuff_item, packageItems);
		
		gridView = (GridView) findViewById(R.id.package_stuff_gridview);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Returns true when the check itself throws, for example when activity is null.
	 */
	final boolean isActivityFinishing() {
		try {
			return activity.isFinishing();
		} catch (Exception ex) {

		}
		return true;
	}		
	
	/**
	 * Turns the game's enabled flag back on before closing. The close button and
	 * dismissSafely(this) in ThemeDownloadCallback both pass through here.
	 */
	@Override
	public void dismiss(){
		DinoGame.getInstance().enabled = true;	
		super.dismiss();
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.package_stuff_btnClose ){
			
			dismiss();
			
		} else if (v.getId() == R.id.item_container) {
			
			// The container's direct parent is the PackageItem cell, which holds the PackageEntry
			// bound in getView.
			PackageItem parent = (PackageItem)v.getParent();
			ImageView image = (ImageView)parent.findViewById(R.id.package_item_image);
			// The cell's image background is reused as the picture in the follow-up dialog. It
			// stays null if the image failed to load.
			Drawable drawable = image.getBackground();	
			
			handleItemClick(parent.getPackageItemData(),drawable);

		}  else if (v.getId() == R.id.item_button_id) {
			
			// The buy button sits three levels below the PackageItem, so both click targets end up
			// at the same cell and the same handling.
			PackageItem parent = (PackageItem)v.getParent().getParent().getParent();
			ImageView image = (ImageView)parent.findViewById(R.id.package_item_image);
			Drawable drawable = image.getBackground();
			
			handleItemClick(parent.getPackageItemData(),drawable);
			
		}
	}
	
	/**
	 * Resolves the entry first, then checks in order: the currency balance, then the level, then
	 * the confirmation. A coin-priced entry (isEnabled) is compared with moneyBackup, and any
	 * other entry with feathers. Example: a coin bird with capacity 500 and moneyBackup 300 gives
	 * type 9, the coins dialog, even if the level is also too low.
	 */
	private void handleItemClick(PackageEntry item, Drawable drawable) {

		// Entries with any other idName change no selection and open no dialog.
		if(item.idName.equals("item") || item.idName.equals("theme"))
			assignTheme(item);
		else if(item.idName.equals("bird"))
			assignBird(item);
		
		if(item.idName.equals("bird")) {
			if(item.isEnabled() && (UserDataManager.getInstance().userData.moneyBackup < item.getCapacity())) {
				showPurchaseDialog(item, drawable, 9);
			} else if(!item.isEnabled() && (UserDataManager.getInstance().userData.feathers < item.getCapacity())) {
				showPurchaseDialog(item, drawable, 10);
			}else if(UserDataManager.getInstance().userData.level < selectedBird.getLevel()) { //user's level is lower than the level required
				showPurchaseDialog(item, drawable, 5);	
			} else {
				// Type 2 opens the bird purchase dialog, not the generic confirmation.
				showPurchaseDialog(item, drawable, 2);
			}			
		} else if(item.idName.equals("item")) {
			if(item.isEnabled() && (UserDataManager.getInstance().userData.moneyBackup < item.getCapacity())) {
				showPurchaseDialog(item, drawable, 9);
			} else if (!item.isEnabled() && (UserDataManager.getInstance().userData.feathers < item.getCapacity())) {
				showPurchaseDialog(item, drawable, 10);				
			} else if(UserDataManager.getInstance().userData.level < selectedTheme.getLevel()) { //user's level is lower than the level required
				showPurchaseDialog(item, drawable, 5);	
			} else {
				showPurchaseDialog(item, drawable, 1);	
			}	

		}else if(item.idName.equals("theme")) { 
			
			// A theme the user already has skips every price and level check and goes straight to
			// the apply confirmation, type 7.
			if(selectedTheme.hasItem()) {
				showPurchaseDialog(item, drawable, 7);
			
			} else if(item.isEnabled() && (UserDataManager.getInstance().userData.moneyBackup < item.getCapacity())) {
				showPurchaseDialog(item, drawable, 9);
			} else if(!item.isEnabled() && (UserDataManager.getInstance().userData.feathers < item.getCapacity())) {
				showPurchaseDialog(item, drawable, 10);
			}else if(UserDataManager.getInstance().userData.level < selectedTheme.getLevel()) { //user's level is lower than the level required
				showPurchaseDialog(item, drawable, 5);	
			} else {
				showPurchaseDialog(item, drawable, 1);	
			}
		}
	}

	/**
	 * Any exception from dismiss is swallowed, so listeners and callbacks can close dialogs
	 * without their own guard.
	 */
	void dismissSafely(Dialog dialog) {
		try {
			dialog.dismiss();
		} catch (Exception ex) {

		}
	}
    
    /**
     * The background is expected at <external
     * storage>/Android/data/com.calnoria.dinogame/.cache/backgrounds/<idNumber>.png. For example,
     * idNumber 12 gives backgrounds/12.png. setTheme is called either way; only the callback
     * depends on the cached file.
     */
    public void ensureThemeResources(boolean from_embed, PackageEntry item){
    	// This relative path names the file under the cache folder, and ThemeDownloadCallback2
    	// receives it when the file is missing.
    	String backgroundInternalPath = "backgrounds/" + item.idNumber + ".png";
    	String backgroundCachePath = "/Android/data/com.calnoria.dinogame/.cache/" + backgroundInternalPath;
    	
    	File backgroundCacheFile = new File(Environment.getExternalStorageDirectory().getPath() + backgroundCachePath);
    	// selectedTheme must be non-null here; the tap that opened the confirmation set it. The
    	// result becomes the locked flag of each matching parrot below.
    	boolean freeTheme = selectedTheme.getItemId().equals("-1");
    	
    	// Walks the parrots of the cage currently on stage.
    	ArrayList<Parrot2> userParrotsList = GameStage.instance.currentCageData.getParrots();
    	
    	for (int i = 0 ; i < userParrotsList.size() ; i++){
    	
    		if((userParrotsList.get(i).stage != 1 && 
    				(userParrotsList.get(i).specie.equals("-1") || 
    						userParrotsList.get(i).specie.equals("-1") || 
    						userParrotsList.get(i).specie.equals("-1")))) {
    			
    			// For each matching parrot with a stage other than 1, the locked flag is updated
    			// before the parrot is added to the screen facing left. The old stage bird is then
    			// set again as its platform's owner.
    			Bird birdOnStage = (Bird) GameStage.instance.takeBirdById(userParrotsList.get(i).userParrotId);
    			
    			userParrotsList.get(i).locked = freeTheme;
    			
    			GameScreen.instance.addBird(userParrotsList.get(i), SkeletonActor.DIR_LEFT);
    			
    			birdOnStage.platform.setOwner(birdOnStage);
    		}
	}
    	
    	// With the file present, ThemeDownloadCallback queues the theme load on the render thread
    	// when the server succeeds and then closes this dialog.
    	if(backgroundCacheFile.exists()){
    		Logger.debug("has theme res");
    		ThemeDownloadCallback themeCallback = new ThemeDownloadCallback(this);
        	BirdlandApi.setTheme(selectedTheme.getItemId(), themeCallback);
    		
    	}else{
    		Logger.debug("download theme res");
    		// Unlike the cached branch, this listener also gets the relative background path and
    		// the entry.
    		BirdlandApi.ResponseListener listener = new ThemeDownloadCallback2(this, backgroundInternalPath, item);
        	BirdlandApi.setTheme(selectedTheme.getItemId(), listener);
    	}
    }

	/**
	 * Maps type to a dialog. 1 confirms buying an item or theme; 2 buys a bird; 3 and 4 report too
	 * few coins or feathers; 5 reports too low a level; 7 confirms applying an owned theme; 8 is
	 * the too-many-birds notice; 9 and 10 open CoinsDialog or FeathersDialog. Any other value,
	 * including 6, shows nothing. handleItemClick only ever passes 1, 2, 5, 7, 9 and 10.
	 */
	final void showPurchaseDialog(final PackageEntry item, final Drawable drawable, int type) {		
		switch (type) {
		case 1:
			MessageDialog dialog = new MessageDialog(activity);
			
			dialog. 
			setSkipButtonRes(R.string.cancel, 
					new DialogCloseClickListener(this, dialog)).
			setBuyButtonRes(R.string.buy, 
					new BuyItemClickListener(this , dialog , item)).
					setImage(drawable);
			
			Resources r = activity.getResources();
			// Stays empty for any idName other than item or theme, and the dialog then shows no
			// explanation.
			String toDisplay = "";
			
			if (item.idName.equals("item")) {
				// For items, the text is the catalogue description of selectedTheme, which
				// assignTheme set from this same tap.
				toDisplay = selectedTheme.getDescription();
			} else if (item.idName.equals("theme")) {
				// Fills the confirm_theme_buy format with the price and a currency word: coins for
				// a coin-priced entry, feathers otherwise. Example: capacity 300 on a coin theme
				// formats 300 with the coins string.
				toDisplay = item.isEnabled() ? String.format(r.getString(R.string.confirm_theme_buy), item.getCapacity(), activity.getString(R.string.coins)) : String.format(r.getString(R.string.confirm_theme_buy), item.getCapacity(), activity.getString(R.string.feathers));
			}
			
			dialog.setExplain(toDisplay);
			dialog.show();
			
			break;
		case 2:
			String birdName = "";
			final BirdBuyDialog birdBuyDialog = new BirdBuyDialog(activity, R.style.Confirm_Dialog);
			birdName = birdBuyDialog.getGenderName();
			((TextView)birdBuyDialog.findViewById(R.id.txtFieldName)).setText(birdName);
			((TextView)birdBuyDialog.findViewById(R.id.txtFieldName)).setTypeface(buttonFont);
			((TextView)birdBuyDialog.findViewById(R.id.choose_gender)).setTypeface(buttonFont);
			((TextView)birdBuyDialog.findViewById(R.id.txt_bird_name)).setText(item.getTitle());
			
			
			// Currency codes for setPrice: 1 means coins and 2 means feathers. The coin flag that
			// getView sets chooses between them.
			int PRICE_FEATHERS = 2;
			int PRICE_COINS = 1;

				if(item.isEnabled()) {
					birdBuyDialog.setPrice(PRICE_COINS, item.getCapacity());
				} else {
					birdBuyDialog.setPrice(PRICE_FEATHERS, item.getCapacity());
				}

			birdBuyDialog.setBirdName(item.getTitle());
			birdBuyDialog.pickRandomGender();
			birdBuyDialog.setBirdImage(drawable);
						
			// Buy receives the entry and the picture along with this dialog, and Skip receives
			// only the dialog.
			birdBuyDialog.findViewById(R.id.btnBuy).setOnClickListener(new BuyBirdClickListener(this, birdBuyDialog, item, drawable));
			birdBuyDialog.findViewById(R.id.btnSkip).setOnClickListener(new CloseDialogClickListener(this, birdBuyDialog));
			birdBuyDialog.show();
			break;
			
		case 3:
			// Cases 3 to 5 build the same shape of dialog: a sorry title, one explanation and a
			// single OK button that closes it.
			MessageDialog dialog2 = new MessageDialog(activity);
			dialog2. 
			setItemNameRes(R.string.sorry).
			setExplainRes(R.string.not_enough_money_description).
			setSkipButtonRes(android.R.string.ok, 
					new ItemClickListener(this, dialog2));
			dialog2.show();
			break;
			
		case 4:
			MessageDialog dialog3 = new MessageDialog(activity);
			dialog3. 
			setItemNameRes(R.string.sorry).
			setExplainRes(R.string.not_enough_feather_description).
			setSkipButtonRes(android.R.string.ok, 
					new ItemButtonClickListener(this, dialog3));
			dialog3.show();
			break;
			
		case 5:
			MessageDialog dialog4 = new MessageDialog(activity);
			dialog4. 
			setItemNameRes(R.string.sorry).
			setExplainRes(R.string.not_enough_level_description).
			setSkipButtonRes(android.R.string.ok, 
					new ItemIconClickListener(this, dialog4));
			dialog4.show();
			break;
			
		case 7:
			// Confirm starts the theme apply through BuyConfirmListener. Cancel only closes this
			// confirmation and leaves selectedTheme set.
			MessageDialog dialog7 = new MessageDialog(activity);
			dialog7.setExplainRes(R.string.confirm_set_theme);
			dialog7.setItemName(item.getTitle());
			dialog7.setImage(drawable);
			dialog7.
				setSkipButtonRes(R.string.cancel, 
						new ThemeCancelClickListener(this, dialog7)).
				setBuyButtonRes(R.string.confirm, 
						new BuyConfirmListener(this , dialog7 , item));
			dialog7.show();
			break;
			
		case 8: 
			MessageDialog dialog8 = new MessageDialog(activity);
			dialog8.setTitle(R.string.notice);
			dialog8.setExplainRes(R.string.notice_to_many_birds);
			
			// Styles and pads the raw buttons before the builder calls below give them their texts
			// and listeners.
			dialog8.findViewById(R.id.btnSkip).setBackgroundResource(R.drawable.xml_blue_btn_select);
			dialog8.findViewById(R.id.btnSkip).setPadding(15, 8, 15, 8);
			dialog8.findViewById(R.id.btnBuy).setPadding(15, 8, 15, 8);

			// "Got it" saves the preference to stop this notice. "Show later" only dismisses it.
			dialog8.
			setSkipButtonRes(R.string.got_it, 
					new DeclineClickListener(this, dialog8)). //do not show 
			setBuyButtonRes(R.string.show_later, 
					new DismissOnClickListener(this , dialog8)); //show later
			
			dialog8.show();
			break;
			
		case 9:
			//show COINS DIALOG
			new CoinsDialog(activity, R.style.Theme_Transparent).show();
			break;
		case 10:
			//show FEATHERS dialog
			new FeathersDialog(activity, R.style.Theme_Transparent).show();
			break;
		}
	}	
	
	/**
	 * Draws cells and, as a side effect, copies catalogue data into each PackageEntry. Click
	 * handling reads the capacity and coin flag set here.
	 */
	public class PackageItemAdapter extends ArrayAdapter {

		private Context context;
		/**
		 * Shared by all cells and overwritten on each getView call.
		 */
		public PackageEntry currentItem = null;
		
		private TextView titleView;
		private Button buyButton;
		private ImageView featherIcon;
		private ImageView itemImage;
		
		public PackageItemAdapter(Context context, int resource, List items) {
			super(context, resource, items);
			this.context = context;

		}
		
		public View getView(int position, View convertView, ViewGroup parent) {

			PackageItem packageItemView;
			currentItem = (PackageEntry) this.getItem(position);
			Wearable wearable = null;
			boolean isFound= false;

			// Reuses the recycled cell when one is given; otherwise it inflates a new PackageItem
			// with no parent.
			if (convertView == null) {
				packageItemView = (PackageItem) ((Activity) context)
						.getLayoutInflater().inflate(R.layout.package_stuff_item, null);
			} else {
				packageItemView = (PackageItem) convertView;
				
			}

			// Binds the entry to the cell so onClick can get it back by walking up from the
			// clicked view.
			packageItemView.setPackageItemData(currentItem);
			
			TextView txtView = ((TextView) packageItemView.findViewById(R.id.package_item_title));
			txtView.setTypeface(titleFont);
			Button buyBtn = ((Button) packageItemView.findViewById(R.id.item_button_id));
			buyBtn.setTypeface(buttonFont);
			
			
			RelativeLayout itemView = (RelativeLayout) packageItemView.findViewById(R.id.item_container);
			// Both the whole container and its buy button route taps to the dialog's onClick.
			itemView.setOnClickListener(PackageStuffDialog.this);
			
			((Button) packageItemView.findViewById(R.id.item_button_id)).setOnClickListener(PackageStuffDialog.this);

			
			// Looks up items by idNumber as a string, ignoring case, first among food items and
			// then among decorative items. A positive coin price becomes the capacity and marks
			// the entry coin-priced; otherwise capacity takes the feather price. Example: price 0
			// with feather price 5 gives capacity 5 and leaves the coin flag as it was.
			if(currentItem.idName.equalsIgnoreCase("item")){
				int foodSize = ShopManager.getInstance().foodItems.size();
				
				for(int n=0; n<foodSize; n++){
					wearable = ShopManager.getInstance().foodItems.get(n);
					if(String.valueOf(currentItem.idNumber).equalsIgnoreCase(wearable.getItemId())){
						isFound = true;
						break;
					}
				}
				
				if(isFound){
					currentItem.setTitle(wearable.getName());
					currentItem.setNote(wearable.getImageKey());
					if(wearable.getPrice() > 0){
						currentItem.setCapacity(wearable.getPrice());
						currentItem.setEnabled(true);
					}else{
						currentItem.setCapacity(wearable.getBuyPriceFeather());
					}
					isFound = false;
				}else{
					int decorSize = ShopManager.getInstance().decorativeItems.size();
					for(int k=0; k<decorSize; k++){
						wearable = ShopManager.getInstance().decorativeItems.get(k);
						if(String.valueOf(currentItem.idNumber).equalsIgnoreCase(wearable.getItemId())){
							currentItem.setTitle(wearable.getName());
							currentItem.setNote(wearable.getImageKey());
							
							if(wearable.getPrice() > 0){
								currentItem.setCapacity(wearable.getPrice());
								currentItem.setEnabled(true);
							}else{
								currentItem.setCapacity(wearable.getBuyPriceFeather());
							}
							break;
						}
					}
				}
			}else if(currentItem.idName.equalsIgnoreCase("bird")){
				// Birds are matched on getParrotId and named by getTitle, with the same pricing
				// rule as items.
				int birdsSize = ShopManager.getInstance().birds.size();
				
				for(int n=0; n<birdsSize; n++){
					Parrot birdWareable = ShopManager.getInstance().birds.get(n);
					
					if(String.valueOf(currentItem.idNumber).equalsIgnoreCase(birdWareable.getParrotId())){
						currentItem.setTitle(birdWareable.getTitle());
						currentItem.setNote(birdWareable.getImageKey());
						
						if(birdWareable.getPrice() > 0){
							currentItem.setCapacity(birdWareable.getPrice());
							currentItem.setEnabled(true);
						}else{
							currentItem.setCapacity(birdWareable.getBuyPriceFeather());
						}
						break;
					}
				}
			}else if(currentItem.idName.equalsIgnoreCase("theme")){
				
				// Themes are looked up in the backgrounds catalogue, with the same pricing rule.
				if(!isFound){
					int themeSize = ShopManager.getInstance().backgrounds.size();
					for(int k=0; k<themeSize; k++){
						wearable = ShopManager.getInstance().backgrounds.get(k);
						if(String.valueOf(currentItem.idNumber).equalsIgnoreCase(wearable.getItemId())){
							currentItem.setTitle(wearable.getName());
							currentItem.setNote(wearable.getImageKey());
							if(wearable.getPrice() > 0){
								currentItem.setCapacity(wearable.getPrice());
								currentItem.setEnabled(true);
							}else{
								currentItem.setCapacity(wearable.getBuyPriceFeather());
							}
							isFound = true;
							break;
						}
					}
				}
				
			}

			titleView = ((TextView) packageItemView.findViewById(R.id.package_item_title));
			titleView.setText(currentItem.getTitle());
			

			// The icon is made visible for every cell and hidden again below for owned themes.
			// Coin-priced entries show the coin image; the others show none.
			featherIcon = ((ImageView) packageItemView.findViewById(R.id.package_item_reward_feather));
			featherIcon.setVisibility(View.VISIBLE);
			if(currentItem.isEnabled()){
				Drawable d = activity.getResources().getDrawable(R.drawable.coin_icon);
				featherIcon.setBackgroundDrawable(d);
			}else{
				featherIcon.setBackgroundDrawable(null);
			}
			
			//set button content
			buyButton = ((Button) packageItemView.findViewById(R.id.item_button_id));
			
			String buyContent = "";
			
			if(currentItem.idName.equals("theme")){

				// If nothing matches, the loop leaves themeItem on the last background, so the
				// condition below compares the ids again. This lookup uses exact equals, while the
				// one above ignores case.
				Wearable themeItem = null;
    			int themeSize = ShopManager.getInstance().backgrounds.size();
    			for(int k=0; k<themeSize; k++){
    				themeItem = ShopManager.getInstance().backgrounds.get(k);
    				if(String.valueOf(currentItem.idNumber).equals(themeItem.getItemId())){
    					break;
    				}
    			}
    			
				// An owned theme shows a centered "use" label, or "current" when its id matches
				// the user's currentTheme. Unowned themes and all other entries show the capacity
				// number.
				if(themeItem != null && String.valueOf(currentItem.idNumber).equals(themeItem.getItemId()) && themeItem.hasItem()){
    				
    				featherIcon.setVisibility(View.GONE);

    				buyButton.setGravity(android.view.Gravity.CENTER);
    				buyButton.setPadding(0,0,0,0);
    				
    				buyContent =  (String) activity.getText(R.string.use);
    				
    				if(UserDataManager.getInstance().userData.currentTheme.equalsIgnoreCase(String.valueOf(currentItem.idNumber))) {
    					buyContent = (String) activity.getText(R.string.current);
	   				}
					
				}else{
    				
					buyContent = String.valueOf(currentItem.getCapacity());

				}
				
			}else {
				
				buyContent = String.valueOf(currentItem.getCapacity());
				
			}
			
			buyButton.setText(String.valueOf(buyContent));
			
			//set image
			
			itemImage = ((ImageView) packageItemView.findViewById(R.id.package_item_image));	
			// The image key copied into the note above both builds this cache path and is passed
			// to the downloader.
			String storagePath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/";
			storagePath += AppUtils.getLastTwoPathParts(currentItem.getNote());

			File imageFile;
			// If the download or decode fails, the cell is left without an image and the stack
			// trace is printed.
			itemImage.setBackgroundDrawable(null);
			try {
				imageFile = AssetDownloader.downloadImageIfMissing(currentItem.getNote(), storagePath, null);
				FileInputStream imageStream = new FileInputStream(imageFile);
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(imageStream);
				} finally {
					// Closes the stream even when decoding throws.
					imageStream.close();
				}
				Drawable backgroundDrawable = new BitmapDrawable(activity.getResources(), bitmap);
				itemImage.setBackgroundDrawable(backgroundDrawable);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return packageItemView;
			
		}	
	}
	
	/**
	 * Matches the entry's id text against the catalogue birds, ignoring case. The found flag is
	 * needed because a failed search leaves parrot on the last bird. With no match, selectedBird
	 * becomes null.
	 */
	public void assignBird(final PackageEntry item) {
		Parrot parrot = null;
		boolean isFound = false;
		
		int birdSize = ShopManager.getInstance().birds.size();
		for(int n=0; n<birdSize; n++){
			parrot = ShopManager.getInstance().birds.get(n);
			if(item.getIdText().equalsIgnoreCase(parrot.getParrotId())){
				isFound = true;
				break;
			}
		}
    	
        selectedBird = isFound ? parrot : null;
		   			
	}
		
	/**
	 * A food item wins over a decorative item with the same id, because the food search returns
	 * first. Themes are searched among backgrounds, and any other idName clears the selection.
	 * Lookups use getIdText, while the adapter matches on idNumber. As with assignBird, no match
	 * gives null, not the last element scanned.
	 */
	public void assignTheme(final PackageEntry item) {
		boolean isFound = false;
		
    	if(item.idName.equals("item")){
    			Wearable wearable = null;
    			
    			int foodSize = ShopManager.getInstance().foodItems.size();
    			for(int n=0; n<foodSize; n++){
    				wearable = ShopManager.getInstance().foodItems.get(n);
    				if(item.getIdText().equalsIgnoreCase(wearable.getItemId())){
    					isFound = true;
    					break;
    				}
    			}
    			
    			if(isFound){
    				selectedTheme = wearable;
    				return;
    			}
    			
    			int decorSize = ShopManager.getInstance().decorativeItems.size();
    			for(int k=0; k<decorSize; k++){
    				wearable = ShopManager.getInstance().decorativeItems.get(k);
    				if(item.getIdText().equalsIgnoreCase(wearable.getItemId())){
    					isFound = true;
    					break;
    				}
    			}		
    			
          selectedTheme = isFound ? wearable : null;
    			
    	} else if (item.idName.equals("theme")){
    		Wearable wearable = null;
    		
    		int themeSize = ShopManager.getInstance().backgrounds.size();
    		for(int k=0; k<themeSize; k++){
    			wearable = ShopManager.getInstance().backgrounds.get(k);
    			if(item.getIdText().equalsIgnoreCase(wearable.getItemId())){
    				isFound = true;
    				break;
    			}
    		}	
    		
          selectedTheme = isFound ? wearable : null;			
    	} else {
    		selectedTheme = null;
    	}
    	
	}
}
