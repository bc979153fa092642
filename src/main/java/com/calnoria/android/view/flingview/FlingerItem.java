/*
 * Renders one shop grid cell for a wearable, parrot or shop item and shows its picture. setData
 * picks a branch by the runtime type of the bound item and switches the price, unlock, age and
 * slot views inside the cell on or off. It reads the player's level, theme and owned items from
 * the UserDataManager and OwnedItems singletons, and the category of the pager given to
 * setCurrenttab, which must be called first. Pictures are held in a SoftReference so the garbage
 * collector may drop them. showCachedBitmap reports when that has happened, and ImageLoadTask or
 * onBitmapLoaded then refill the cell and its flags.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

import garteto.breeding.OwnedItems;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot;
import garteto.cage.ShopItem;
import garteto.cage.UserProfile;
import garteto.cage.Wearable;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;
import garteto.dialog2.GameConstants;
import garteto.download.AssetDownloader;

public class FlingerItem extends RelativeLayout implements GameConstants
{
	/**
	 * Soft, so the garbage collector can reclaim the picture under memory pressure; every writer
	 * replaces it, and isBitmapEmpty treats a cleared reference like a missing one.
	 */
	private SoftReference bitmapRef;
	/**
	 * Pager whose category decides whether the lock overlay can apply; setData dereferences it in
	 * every item branch, so setCurrenttab has to run before setData.
	 */
	private ShopGridPager tab;
	/**
	 * Snapshot of the player's profile taken at each setData call, used to compare the current
	 * theme with a wearable's item id.
	 */
	private UserProfile playerData=null;

	ImageKeyProvider itemData;
	Context context;
	/**
	 * Set true when a loaded picture is shown, and false by showCachedBitmap when the soft
	 * reference was found cleared.
	 */
	public boolean bitmapLoaded=false;
	/**
	 * This class only clears it, when a load finishes; setting it before a load starts is left to
	 * callers.
	 */
	public boolean loading=false;

	private TextView sellsForLabel;
	private TextView sellsForText;
	private TextView capacityLabel;
	private TextView capacityText;
	private TextView expLabel;
	private TextView expText;
	private TextView freeUseText;
	private TextView boostsForLabel;
	private TextView boostsForText;
	private TextView dressCountText;
	/**
	 * Set only when a Wearable is bound; binding a parrot or shop item leaves the previous value
	 * in place.
	 */
	public String category;

	/**
	 * Caches the child text views, then gives the large font to the capacity, slot count and
	 * free-use texts and the small font to the labels and values. The lookups expect these
	 * children to exist when the constructor runs.
	 */
	public FlingerItem(Context context)
	{
		super(context);
		setContext(context);
        sellsForLabel = (TextView)findViewById(R.id.label_sells_for);
        sellsForText = (TextView)findViewById(R.id.txt_sells_for);
        capacityLabel = (TextView)findViewById(R.id.txt_capacity);
        capacityText = (TextView)findViewById(R.id.capacity);
        expLabel = (TextView)findViewById(R.id.label_exp);
        expText = (TextView)findViewById(R.id.txt_exp);
        freeUseText = (TextView)findViewById(R.id.txt_free_use);
        boostsForLabel = (TextView)findViewById(R.id.label_boosts_for);
        boostsForText = (TextView)findViewById(R.id.txt_boosts_for);
        dressCountText = (TextView)findViewById(R.id.dressCount);
        capacityText.setTypeface(FontCache.getLargeFont(context));
        dressCountText.setTypeface(FontCache.getLargeFont(context));
        sellsForLabel.setTypeface(FontCache.getSmallFont(context));
        sellsForText.setTypeface(FontCache.getSmallFont(context));
        capacityLabel.setTypeface(FontCache.getSmallFont(context));
        expLabel.setTypeface(FontCache.getSmallFont(context));
        expText.setTypeface(FontCache.getSmallFont(context));
        freeUseText.setTypeface(FontCache.getLargeFont(context));
        boostsForLabel.setTypeface(FontCache.getSmallFont(context));
        boostsForText.setTypeface(FontCache.getSmallFont(context));
	}

	/**
	 * Inflation constructor; it caches and styles nothing, since setData looks up every child by
	 * id itself.
	 */
	public FlingerItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setContext(context);
	}

	private void setContext(Context context)
	{
		this.context=context;
	}

	/**
	 * Rebinds the child views for the given item. Each branch sets most visibilities explicitly so
	 * a cell bound again does not keep another type's layout, but any view a branch leaves
	 * untouched keeps whatever the last call put there.
	 */
	public void setData(ImageKeyProvider data)
	{
		itemData=data;
		playerData=UserDataManager.getInstance().userData;
		if(itemData instanceof Wearable)
		{
			Wearable wr=(Wearable) itemData;
			category=wr.getCategory();
			TextView textName=((TextView)findViewById(R.id.txtImageName));
			textName.setText(wr.getName());
			textName.setTypeface(FontCache.getLargeFont( context));
			findViewById(R.id.label_boosts_for).setVisibility(GONE);
			findViewById(R.id.txt_boosts_for).setVisibility(GONE);
			findViewById(R.id.label_exp).setVisibility(VISIBLE);
			findViewById(R.id.txt_exp).setVisibility(VISIBLE);
			findViewById(R.id.label_sells_for).setVisibility(VISIBLE);
			findViewById(R.id.txt_sells_for).setVisibility(VISIBLE);
			if(wr.isSpecial())
				findViewById(R.id.special_icon).setVisibility(VISIBLE);
			else
				findViewById(R.id.special_icon).setVisibility(INVISIBLE);

			// The badge needs both the item's new flag and the player's showNewIcons setting.
			if(wr.isNew() && UserDataManager.getInstance().userData.config.showNewIcons)
				findViewById(R.id.new_icon).setVisibility(VISIBLE);
			else
				findViewById(R.id.new_icon).setVisibility(GONE);

			findViewById(R.id.txt_capacity).setVisibility(GONE);
			findViewById(R.id.capacity).setVisibility(GONE);
			findViewById(R.id.label_age).setVisibility(GONE);
			findViewById(R.id.txt_age).setVisibility(GONE);
			findViewById(R.id.dressCount).setVisibility(GONE );
			// Price modes: coins only gives the coin icon and the coin price; feathers only gives
			// the diamond icon and the feather price; both zero hides the buy button and shows
			// free or current. When both prices are nonzero, no branch runs and the price views
			// keep their previous state.
			if(wr.getBuyPriceFeather()==0 && wr.getPrice()!=0){
				findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.coin_icon);
				findViewById(R.id.btnBuy).setVisibility(VISIBLE);
				((TextView)findViewById(R.id.txt_free_use)).setText("");
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				TextView priceText = ((TextView)findViewById(R.id.item_price) );
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				priceText.setVisibility(VISIBLE);
				priceText.setText(""+wr.getPrice());

			}else if(wr.getBuyPriceFeather()!=0 && wr.getPrice()==0){
				findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.diamond_icon);
				findViewById(R.id.btnBuy).setVisibility(VISIBLE);
				((TextView)findViewById(R.id.txt_free_use)).setText("");
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				findViewById(R.id.btnBuy).setVisibility(VISIBLE);
				TextView priceText = ((TextView)findViewById(R.id.item_price) );
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				priceText.setVisibility(VISIBLE);
				priceText.setText(""+wr.getBuyPriceFeather());
			}else if(wr.getBuyPriceFeather()==0 && wr.getPrice()==0){
				findViewById(R.id.btnBuy).setVisibility(GONE);
				TextView textFreeUse = ((TextView)findViewById(R.id.txt_free_use) );
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				((TextView)findViewById(R.id.item_price) ).setText("");
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				// Theme ids are compared ignoring case, so a free item that is the active theme
				// reads as current instead of free.
				if(playerData.currentTheme.equalsIgnoreCase(wr.getItemId())){
					textFreeUse.setText(context.getText(R.string.current));

				}else{
					textFreeUse.setText(context.getText(R.string.free));
				}
			}
			// The lock applies outside the new-items tab when the item's level is above the
			// player's and the item is owned neither as an item nor as a theme, for example a
			// level 12 item for a level 10 player. Integer.parseInt only runs after the level test
			// passes, and it throws NumberFormatException for a non-numeric id.
			if(!tab.getCategory().equals("category.new") && wr.getLevel()> UserDataManager.getInstance().userData.level && !(OwnedItems.getInstance().hasItem(Integer.parseInt(wr.getItemId()))) && !(OwnedItems.getInstance().hasTheme(Integer.parseInt(wr.getItemId())))){
				((ImageView)findViewById(R.id.lock_img)).setBackgroundResource(R.drawable.shop_item_locked_layer);
				((RelativeLayout)findViewById(R.id.price_layout)).setVisibility(View.GONE);
				findViewById(R.id.locked_item_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.unlock_label_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.txtImageName).setVisibility(View.GONE);
				findViewById(R.id.price_exp_layout).setVisibility(View.GONE);

				TextView unlockTextView=((TextView)findViewById(R.id.txt_unlock_level) );
				unlockTextView.setTypeface( FontCache.getSmallFont( context));
				// Produces the unlocks_at_short text, a space and the level, e.g. that text
				// followed by " 12".
				unlockTextView.setText( context.getString(R.string.unlocks_at_short)+" "+wr.getLevel() );

				TextView unlockText=((TextView)findViewById(R.id.txt_free_use) );
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				unlockText.setText(context.getString(R.string.unlock));
				unlockText.setTypeface(FontCache.getLargeFont( context));

				((TextView)findViewById(R.id.item_price) ).setVisibility(View.INVISIBLE);
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				findViewById(R.id.btnBuy).setVisibility(View.GONE);
			} else {

				// Undoes a lock overlay that an earlier binding may have left.
				findViewById(R.id.locked_item_bg).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.lock_img)).setVisibility(View.GONE);
				findViewById(R.id.unlock_label_layout).setVisibility(View.GONE);
				findViewById(R.id.price_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.txtImageName).setVisibility(View.VISIBLE);
				findViewById(R.id.price_exp_layout).setVisibility(View.VISIBLE);
			}

			// This runs after the lock decision, so for backgrounds it hides the price and exp row
			// even when the item is unlocked. An owned background offers use, or current when it
			// is the active theme.
			if(wr.getCategory().equalsIgnoreCase("background")){
				findViewById(R.id.price_exp_layout).setVisibility(View.GONE);
				if(wr.hasItem()){
					findViewById(R.id.btnBuy).setVisibility(View.GONE);
					((TextView)findViewById(R.id.item_price) ).setText("");
					((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
					TextView textFreeUse = ((TextView)findViewById(R.id.txt_free_use) );
					((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
					textFreeUse.setTypeface(FontCache.getLargeFont( context));
					textFreeUse.setText(context.getText(R.string.use));
					if(playerData.currentTheme.equalsIgnoreCase(wr.getItemId())){
						TextView textFreeUseCur = ((TextView)findViewById(R.id.txt_free_use) );
						((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
						textFreeUseCur.setTypeface(FontCache.getLargeFont( context));
						textFreeUseCur.setText(context.getText(R.string.current));
					}
				}
			}else{
				// Non-background wearables show their coin sell price and buy exp; the one local
				// variable is reused for four different views.
				TextView capacityText = ((TextView)findViewById(R.id.label_sells_for) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(R.string.sells_for);
				capacityText = ((TextView)findViewById(R.id.label_exp) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(R.string.exp);
				capacityText = ((TextView)findViewById(R.id.txt_sells_for) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(""+wr.getSellPriceCoins());
				capacityText = ((TextView)findViewById(R.id.txt_exp) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(""+wr.getBuyExp());
			}

		}
		else if(itemData instanceof Parrot)
		{
			Parrot parrot=(Parrot)itemData;
			TextView title=((TextView)findViewById(R.id.txtImageName));
			title.setTypeface(FontCache.getLargeFont( context));
			title.setText(parrot.getTitle());
			findViewById(R.id.label_boosts_for).setVisibility(GONE);
			findViewById(R.id.txt_boosts_for).setVisibility(GONE);
			findViewById(R.id.label_exp).setVisibility(VISIBLE);
			findViewById(R.id.txt_exp).setVisibility(VISIBLE);
			findViewById(R.id.label_sells_for).setVisibility(VISIBLE);
			findViewById(R.id.txt_sells_for).setVisibility(VISIBLE);
			// Capacity is shown only for parrots; the other branches hide it.
			findViewById(R.id.txt_capacity).setVisibility(VISIBLE);
			findViewById(R.id.capacity).setVisibility(VISIBLE);
			if(parrot.isSpecial())
				findViewById(R.id.special_icon).setVisibility(VISIBLE);
			else
				findViewById(R.id.special_icon).setVisibility(INVISIBLE);

			if(parrot.isNew() && UserDataManager.getInstance().userData.config.showNewIcons)
				findViewById(R.id.new_icon).setVisibility(VISIBLE);
			else
				findViewById(R.id.new_icon).setVisibility(GONE);

			findViewById(R.id.dressCount).setVisibility(GONE );
			// Same coin and feather modes as wearables, but with no free case. Only these two
			// branches fill the sells-for and capacity values, so a parrot priced in both
			// currencies or in neither keeps the old text.
			if(parrot.getBuyPriceFeather()==0 && (parrot.getPrice()!=0 )){
				findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.coin_icon);
				findViewById(R.id.btnBuy).setVisibility(VISIBLE);
				((TextView)findViewById(R.id.txt_free_use)).setText("");
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				TextView priceText = ((TextView)findViewById(R.id.item_price) );
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				priceText.setVisibility(VISIBLE);
				priceText.setTypeface(FontCache.getSmallFont( context));
				priceText.setText(""+parrot.getPrice());
				
				TextView capacityText = ((TextView)findViewById(R.id.label_sells_for) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(R.string.sells_for);
				capacityText = ((TextView)findViewById(R.id.txt_sells_for) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(""+parrot.getSellPriceCoins());
				
				// Only the typeface of the capacity view changes; the number goes into
				// txt_capacity.
				capacityText = ((TextView)findViewById(R.id.capacity) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText = ((TextView)findViewById(R.id.txt_capacity) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(""+parrot.capacity);
				
				

			}else if(parrot.getBuyPriceFeather()!=0 && parrot.getPrice()==0){
				findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.diamond_icon);
				findViewById(R.id.btnBuy).setVisibility(VISIBLE);
				((TextView)findViewById(R.id.txt_free_use)).setText("");
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				TextView priceText = ((TextView)findViewById(R.id.item_price) );
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				priceText.setVisibility(VISIBLE);
				priceText.setTypeface(FontCache.getSmallFont( context));
				priceText.setText(""+parrot.getBuyPriceFeather());
				
				TextView capacityText = ((TextView)findViewById(R.id.label_sells_for) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(R.string.sells_for);
				capacityText = ((TextView)findViewById(R.id.txt_sells_for) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(""+parrot.getSellPriceCoins());
				
				capacityText = ((TextView)findViewById(R.id.capacity) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText = ((TextView)findViewById(R.id.txt_capacity) );
				capacityText.setTypeface(FontCache.getSmallFont( context));
				capacityText.setText(""+parrot.capacity);
			}
			// The lock test checks hasFish with the parrot id instead of item or theme ownership,
			// and unlike the wearable branch it leaves the name visible.
			if(!tab.getCategory().equals("category.new") && parrot.getLevel()>UserDataManager.getInstance().userData.level && !OwnedItems.getInstance().hasFish(Integer.parseInt(parrot.getParrotId())) ){
				((ImageView)findViewById(R.id.lock_img)).setBackgroundResource(R.drawable.shop_item_locked_layer);
				((RelativeLayout)findViewById(R.id.price_layout)).setVisibility(View.GONE);
				findViewById(R.id.locked_item_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.unlock_label_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.price_exp_layout).setVisibility(View.GONE);

				TextView unlockTextView=((TextView)findViewById(R.id.txt_unlock_level) );
				unlockTextView.setTypeface( FontCache.getSmallFont( context));
				unlockTextView.setText( context.getString(R.string.unlocks_at_short)+" "+parrot.getLevel() );

				TextView unlockText=((TextView)findViewById(R.id.txt_free_use) );
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				unlockText.setText(context.getString(R.string.unlock));
				unlockText.setTypeface(FontCache.getLargeFont( context));

				((TextView)findViewById(R.id.item_price) ).setVisibility(View.INVISIBLE);
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				findViewById(R.id.btnBuy).setVisibility(View.GONE);
			} else{	

				// Only unlocked parrots get their exp values written; a locked one keeps the
				// previous exp text.
				findViewById(R.id.locked_item_bg).setVisibility(View.GONE);
				findViewById(R.id.lock_img).setVisibility(View.GONE);
				findViewById(R.id.unlock_label_layout).setVisibility(GONE);
				findViewById(R.id.price_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.txtImageName).setVisibility(View.VISIBLE);
				findViewById(R.id.price_exp_layout).setVisibility(View.VISIBLE);
				TextView exp = ((TextView)findViewById(R.id.label_exp) );
				exp.setTypeface(FontCache.getSmallFont( context));
				exp.setText(R.string.exp);
				exp = ((TextView)findViewById(R.id.txt_exp) );
				exp.setTypeface(FontCache.getSmallFont( context));
				exp.setText(""+parrot.getBuyExp());
			}
			
			
			TextView capacityText = ((TextView)findViewById(R.id.label_age) );
			capacityText.setVisibility(VISIBLE);
			capacityText.setTypeface(FontCache.getSmallFont( context));
			findViewById(R.id.txt_age).setVisibility(VISIBLE);
			TextView ageText = ((TextView)findViewById(R.id.txt_age) );
			ageText.setTypeface(FontCache.getSmallFont( context));
			// teen period is given in minutes and shown as minutes, hours or days
			int teenAgeInMinutes=parrot.getTeenPeriod();
			// Under an hour, 45 gives 45 followed by the minutes suffix. All suffixes come from
			// the main activity's resources through DinoGame and are passed through String.format
			// with no arguments.
			if(teenAgeInMinutes<60)
				ageText.setText(teenAgeInMinutes+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_minutes_text)));
			else if(teenAgeInMinutes>=60 && teenAgeInMinutes<1440){
				// Between one hour and one day, 90 gives 1 hour 30 minutes, while 120 gives just 2
				// hours.
				int hours = (teenAgeInMinutes/60);
				int minutes = (teenAgeInMinutes%60);
				if(minutes==0){
					ageText.setText(hours+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_hours_text)));
				}else{
					ageText.setText(hours+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_hours_text))+" "+minutes+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_minutes_text))+" ");
				}	
			}
			else {
				// A day or more shows days and leftover hours but never minutes. Here minutes
				// holds the whole remainder of the day, so only exact multiples of 1440 show days
				// alone: 1440 gives 1 day, 1500 gives 1 day 1 hour, and 1450 gives 1 day 0 hours.
				int days = (teenAgeInMinutes/1440);
				int hours = (teenAgeInMinutes%1440)/60;
				int minutes = (teenAgeInMinutes%1440);
				if(minutes==0){	
					ageText.setText(days+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_days_text))+" ");
				}else{
					ageText.setText(days+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_days_text))+" "+hours+String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_hours_text))+" ");
				}
			}
			

		}
		else if(itemData instanceof ShopItem)
		{
			// Shop items start by hiding the age, exp, sells-for, special, capacity and boosts
			// views.
			ShopItem si=(ShopItem)itemData;
			TextView name = ((TextView)findViewById(R.id.txtImageName) );
			name.setText( si.getName());
			name.setTypeface( FontCache.getLargeFont( context));
			
			if(si.isNew() && UserDataManager.getInstance().userData.config.showNewIcons)
				findViewById(R.id.new_icon).setVisibility(VISIBLE);
			else
				findViewById(R.id.new_icon).setVisibility(GONE);
			
			findViewById(R.id.label_age).setVisibility(GONE);
			findViewById(R.id.txt_age).setVisibility(GONE);
			findViewById(R.id.label_exp).setVisibility(GONE);
			findViewById(R.id.txt_exp).setVisibility(GONE);
			findViewById(R.id.label_sells_for).setVisibility(GONE);
			findViewById(R.id.txt_sells_for).setVisibility(GONE);
			findViewById(R.id.special_icon).setVisibility(GONE);
			findViewById(R.id.txt_capacity).setVisibility(GONE);
			findViewById(R.id.capacity).setVisibility(GONE);	
			findViewById(R.id.label_boosts_for).setVisibility(GONE);
			findViewById(R.id.txt_boosts_for).setVisibility(GONE);
			// Slot 0 shows a buy price: the diamond icon when the coin price is zero, otherwise
			// the coin icon when the feather price is zero, with getPrice as the text either way.
			// Any other slot number is shown in the count view, and the item offers use.
			if(si.getSlot() == 0 ){
		
				findViewById(R.id.dressCount).setVisibility(GONE );
				if(si.buyPriceCoin == 0  ){
					findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.diamond_icon);
					findViewById(R.id.btnBuy).setVisibility(VISIBLE);
					((TextView)findViewById(R.id.txt_free_use)).setText("");
					((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
					findViewById(R.id.btnBuy).setVisibility(VISIBLE);
					TextView priceText = ((TextView)findViewById(R.id.item_price) );
					((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
					priceText.setVisibility(VISIBLE);
					priceText.setText(""+si.getPrice());

				}else if(si.buyPriceFeather == 0  ){
					findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.coin_icon);
					findViewById(R.id.btnBuy).setVisibility(VISIBLE);
					((TextView)findViewById(R.id.txt_free_use)).setText("");
					((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
					findViewById(R.id.btnBuy).setVisibility(VISIBLE);
					TextView priceText = ((TextView)findViewById(R.id.item_price) );
					((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
					priceText.setVisibility(VISIBLE);
					priceText.setText(""+si.getPrice());

				}
			}else {
				
				
				TextView textSlot = ((TextView)findViewById(R.id.dressCount) );
				textSlot.setText(""+si.getSlot());
				textSlot.setTypeface( FontCache.getLargeFont( context));
				
				findViewById(R.id.btnBuy).setVisibility(GONE);
				((TextView)findViewById(R.id.item_price) ).setText("");
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				TextView textFreeUse = ((TextView)findViewById(R.id.txt_free_use) );
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				textFreeUse.setTypeface(FontCache.getLargeFont( context));
				textFreeUse.setText(context.getText(R.string.use));
			
			}
			
			// Selection is checked after the slot choice and overrides it, replacing use with
			// remove and hiding the buy button.
			if(si.isSelected() ){
				
				TextView textSlot = ((TextView)findViewById(R.id.dressCount) );
				textSlot.setText(""+si.getSlot());
				textSlot.setTypeface( FontCache.getLargeFont( context));
				findViewById(R.id.btnBuy).setVisibility(GONE);
				((TextView)findViewById(R.id.item_price) ).setText("");
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				TextView textFreeUse = ((TextView)findViewById(R.id.txt_free_use) );
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				textFreeUse.setTypeface(FontCache.getLargeFont( context));
				textFreeUse.setText(context.getText(R.string.remove));


			}
			// Same lock rule as for wearables, with the same parse order.
			if(!(tab.getCategory().equals("category.new")) && si.getLevel()>UserDataManager.getInstance().userData.level && !(OwnedItems.getInstance().hasItem(Integer.parseInt(si.getItemId()))) && !(OwnedItems.getInstance().hasTheme(Integer.parseInt(si.getItemId())))){
				((ImageView)findViewById(R.id.lock_img)).setBackgroundResource(R.drawable.shop_item_locked_layer);
				((RelativeLayout)findViewById(R.id.price_layout)).setVisibility(View.GONE);
				findViewById(R.id.locked_item_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.unlock_label_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.price_exp_layout).setVisibility(View.GONE);

				TextView unlockTextView=((TextView)findViewById(R.id.txt_unlock_level) );
				unlockTextView.setTypeface( FontCache.getSmallFont( context));
				unlockTextView.setText( context.getString(R.string.unlocks_at_short)+" "+si.getLevel() );

				TextView unlockText=((TextView)findViewById(R.id.txt_free_use) );
				((TextView)findViewById(R.id.txt_free_use)).setTypeface(FontCache.getLargeFont( context));
				unlockText.setText(context.getString(R.string.unlock));
				unlockText.setTypeface(FontCache.getLargeFont( context));

				((TextView)findViewById(R.id.item_price) ).setVisibility(View.INVISIBLE);
				((TextView)findViewById(R.id.item_price) ).setTypeface(FontCache.getSmallFont( context));
				findViewById(R.id.btnBuy).setVisibility(View.GONE);
			} else{	
				findViewById(R.id.locked_item_bg).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.lock_img)).setVisibility(View.GONE);
				findViewById(R.id.unlock_label_layout).setVisibility(GONE);
				findViewById(R.id.price_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.txtImageName).setVisibility(View.VISIBLE);
				findViewById(R.id.price_exp_layout).setVisibility(View.VISIBLE);
			}
			
			// These lines fill the sells-for value with getPrice and restyle the exp value, but
			// this branch set both views GONE above, so they stay hidden.
			TextView sellsFor = ((TextView)findViewById(R.id.label_sells_for) );
			sellsFor.setTypeface(FontCache.getSmallFont( context));
			sellsFor.setText(R.string.sells_for);
			TextView exp = ((TextView)findViewById(R.id.label_exp) );
			exp.setTypeface(FontCache.getSmallFont( context));
			exp.setText(R.string.exp);
			TextView capacityText = ((TextView)findViewById(R.id.txt_sells_for) );
			capacityText.setTypeface(FontCache.getSmallFont( context));
			capacityText.setText(""+si.getPrice());
			capacityText = ((TextView)findViewById(R.id.txt_exp) );
			capacityText.setTypeface(FontCache.getSmallFont( context));

		}

	}

	/**
	 * Shows a picture and keeps a soft reference to it, without changing bitmapLoaded or loading.
	 */
	public void setBitmap(Bitmap bitmap)
	{
		bitmapRef=new SoftReference(bitmap);
		((ImageView)findViewById(R.id.imgItem)).setImageBitmap(bitmap);
	}

	/**
	 * True when nothing was ever stored or the collector has cleared the reference.
	 */
	boolean isBitmapEmpty(){
		return bitmapRef==null || bitmapRef.get()==null;
	}

	public ImageKeyProvider getData(){
		return itemData;
	}

	/**
	 * Blanks the image view and drops the task reference but keeps bitmapRef, so showCachedBitmap
	 * can restore the picture if it survived.
	 */
	public void clearImage()
	{
		((ImageView)findViewById(R.id.imgItem)).setImageDrawable(null);
		loadTask=null;
	}

	/**
	 * Returns false and marks bitmapLoaded false when the picture is gone, which tells the caller
	 * to load it again. On success it leaves bitmapLoaded unchanged.
	 */
	public boolean showCachedBitmap()
	{
		if (isBitmapEmpty() )
		{
			bitmapLoaded=false;
			return false;
		}
		else
		{
			((ImageView)findViewById(R.id.imgItem)).setImageBitmap((Bitmap)bitmapRef.get());
			return true;
		}
	}

	/**
	 * Completion path for a load run elsewhere: it shows the picture and updates the cache and
	 * both flags, as ImageLoadTask.showBitmap does for its owner.
	 */
	public void onBitmapLoaded(Bitmap bitmap)
	{
		((ImageView)findViewById(R.id.imgItem)).setImageBitmap(bitmap);
		bitmapLoaded=true;
		bitmapRef=new SoftReference(bitmap);
		loading=false;
	}

	/**
	 * Loads one picture off the main thread and hands it to owner on the main thread. owner must
	 * be set before execute, since both the fallback decode and showBitmap use it.
	 */
	private class ImageLoadTask extends AsyncTask
	{
		FlingerItem owner;

		@Override
		protected Object doInBackground(Object... params)
		{
			// Expects the image URL as the first parameter.
			return loadBitmap((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			showBitmap((Bitmap)result);
		}

		protected void onProgress(Integer... values)
		{
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			// Forwards progress values to the empty onProgress hook.
			onProgress((Integer[]) values);
		}

		protected Bitmap loadBitmap(String... params)
		{
			String imageUrl=params[0];
			// The cache path is a fixed folder plus the last two parts of the URL's path, as
			// returned by AppUtils.
			String file_name="/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
			Bitmap b;
			try {
				// AssetDownloader supplies the local file for this URL and path.
				File fileDownloaded=AssetDownloader.downloadImageIfMissing(imageUrl, file_name, null);
				FileInputStream is = new FileInputStream(fileDownloaded);
				try {
					b = BitmapFactory.decodeStream(is);
				} finally {
					// Closed in finally so the stream is released even when decoding throws.
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while downloading, opening or reading falls back to the bundled
				// no_image drawable. BitmapFactory.decodeStream returns null instead of throwing
				// for data it cannot decode, so in that case null is returned.
				b=BitmapFactory.decodeResource(owner.getResources(), R.drawable.no_image);
			}

			return b;
		}

		/**
		 * Runs from onPostExecute on the main thread, and marks the owner loaded even when the
		 * result is null.
		 */
		protected void showBitmap(Bitmap result)
		{

			((ImageView)owner.findViewById(R.id.imgItem)).setImageBitmap(result);
			owner.bitmapLoaded=true;
			owner.bitmapRef=new SoftReference(result);
			owner.loading=false;
		}
	}
	/**
	 * Kept so clearImage can drop it; clearing the field does not cancel a running task.
	 */
	ImageLoadTask loadTask;
	/**
	 * Must be called before setData, which reads this pager's category in each item branch.
	 */
	public void setCurrenttab(ShopGridPager shopGridPager) {
		tab = shopGridPager;
		
	}
}
