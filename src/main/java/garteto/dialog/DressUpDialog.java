/*
 * Shows a grid of the player's birds from GameStage so one can be picked to wear the shop item
 * held in mainActivity.selectedDressItem. Each call to show() rebuilds everything: populateGrid()
 * rereads the birds, refills ownedIds and swaps in a new DressUpAdapter, then show() chooses
 * between the empty message and the grid controls. A tap on a cell goes to the adapter, which
 * stores the bird as mainActivity.selectedPony, turns the home dialog's shop to the head tab, and
 * hides the select button if that bird already wears the item. The static current field points at
 * the most recently built dialog.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.DressUpItem;
import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.cage.Parrot2;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;

/**
 * Lists the player's birds as DressUpItem cells so the shop item held in
 * mainActivity.selectedDressItem can be put on one. Birds that already wear that item are tracked
 * in ownedIds.
 */
public class DressUpDialog extends BaseDialog2 implements android.view.View.OnClickListener,
		android.widget.RadioGroup.OnCheckedChangeListener
{

	private GridView gridView;
	private Context context;
	private ArrayList items;

	private List dressUpList;

	/**
	 * Decoded bitmaps keyed by file path, filled by loadBitmap and kept for the dialog's lifetime.
	 */
	private Map bitmapCache = new HashMap();
	/**
	 * Each constructor call overwrites this, so it holds the newest instance.
	 */
	public static DressUpDialog current;

	public DressUpDialog(Context context)
	{
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.dress_up_list);
		this.context = context;
		DressUpDialog.current = this;
		// 1024 is the fullscreen window flag, and the background is black at alpha 0x77, which
		// dims the game behind the dialog.
		getWindow().setFlags(1024, 1024);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		((Button) findViewById(R.id.btn_close)).setOnClickListener(this);
		((Button) findViewById(R.id.select_pony)).setOnClickListener(this);
		((Button) findViewById(R.id.select_pony)).setTypeface(FontCache.getSmallFont(context));
		((TextView) findViewById(R.id.dressUpTitle)).setTypeface(FontCache.getSmallFont(context));
		((TextView) findViewById(R.id.emptyMessage)).setTypeface(FontCache.getSmallFont(context));
		((TextView) findViewById(R.id.emptyMessage)).setVisibility(8);
	}

	public void show()
	{
		populateGrid();
		clearSelectedItem();
		// The empty check counts every bird from GameStage, including the stage 1 and 2 birds that
		// populateGrid leaves out of the grid. Visibility 8 hides a view without keeping its
		// space, and 0 shows it.
		if (dressUpList.size() == 0)
		{
			((TextView) findViewById(R.id.emptyMessage)).setVisibility(0);
			((TextView) findViewById(R.id.dressUpTitle)).setVisibility(8);
			((Button) findViewById(R.id.select_pony)).setVisibility(8);
		} else
		{
			((TextView) findViewById(R.id.emptyMessage)).setVisibility(8);
			((TextView) findViewById(R.id.dressUpTitle)).setVisibility(0);
			((Button) findViewById(R.id.select_pony)).setVisibility(0);
		}
		// populateGrid has just replaced adapter. refresh posts a notifyDataSetChanged to the UI
		// thread through NotifyDataRunnable.
		if (adapter != null)
			adapter.refresh();
		super.show();
	}

	DressUpAdapter adapter;

	public void populateGrid()
	{
		gridView = (GridView) findViewById(R.id.dressUpGirdView);
		gridView.setVerticalFadingEdgeEnabled(true);
		items = new ArrayList();
		dressUpList = GameStage.instance.getBirds();
		// ownedIds is cleared first so that ids from an earlier opening or an earlier item do not
		// linger.
		ownedIds.clear();
		// Collect the ids of the ponies that already wear the selected item
		for (int i = 0; i < dressUpList.size(); i++)
		{
			// mainActivity.selectedDressItem must be set whenever any bird has a dress id. A bird
			// listing the item twice is added twice, which contains() tolerates.
			for (int j = 0; j < ((CharacterActor) dressUpList.get(i)).dinoData.dressIds.size(); j++)
				if (((String) ((CharacterActor) dressUpList.get(i)).dinoData.dressIds.get(j)).equals(DinoGame.getInstance().mainActivity.selectedDressItem.getItemId()))
					ownedIds.add(((CharacterActor) dressUpList.get(i)).dinoData.userParrotId);

		}

		for (int k = 0; k < dressUpList.size(); k++)
		{
			// Birds at stage 1 or 2 get no cell. Every other bird gets a freshly inflated
			// DressUpItem, so the cells are rebuilt on each call.
			if (((CharacterActor) dressUpList.get(k)).dinoData.stage == 1 || ((CharacterActor) dressUpList.get(k)).dinoData.stage == 2)
				continue;
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			DressUpItem dressUpItem = (DressUpItem) layoutInflater.inflate(R.layout.dressup_item, null);
			dressUpItem.setPonyData(((CharacterActor) dressUpList.get(k)).dinoData);
			items.add(dressUpItem);
		}

		adapter = new DressUpAdapter(context, R.layout.dressup_item, items);
		gridView.setAdapter(adapter);
	}

	public void clearSelectedItem()
	{
		// show() calls this, so each opening starts with no pony chosen.
		DinoGame.getInstance().mainActivity.selectedPony = null;
	}

	/**
	 * Holds the userParrotId values of birds already wearing the selected item. populateGrid fills
	 * it, and the adapter checks it when a cell is tapped.
	 */
	ArrayList ownedIds = new ArrayList();

	public Bitmap loadBitmap(String path, File f, DressUpItem item)
		throws java.io.FileNotFoundException
	{
		// On a cache miss the file is read again, and this includes a path cached with a null
		// bitmap after a failed decode. A missing file throws FileNotFoundException from the
		// stream constructor before anything is cached. Errors on close are ignored.
		Bitmap bitmap = (Bitmap) bitmapCache.get(path);
		if (bitmap == null)
		{
			FileInputStream inputStream = new FileInputStream(f);
			try
			{
				bitmap = BitmapFactory.decodeStream(((java.io.InputStream) (inputStream)));
			} finally
			{
				try
				{
					inputStream.close();
				} catch (java.io.IOException e)
				{
				}
			}
			bitmapCache.put(path, bitmap);
		}
		return bitmap;
	}

	public void onCheckedChanged(RadioGroup radiogroup, int i)
	{
	}

	public void onClick(View view)
	{
		// select_pony is also wired to this listener, but a click on it does nothing here and
		// leaves the dialog open.
		if (view.getId() == R.id.btn_close)
			dismiss();
	}

	public class DressUpAdapter extends ArrayAdapter
		implements android.view.View.OnClickListener
	{

		public void onClick(View view)
		{
			if (view instanceof DressUpItem)
			{
				DressUpItem dressUpItem = (DressUpItem) view;
				com.calnoria.android.game.dinogame.DinoGame.getInstance().mainActivity.selectedPony = dressUpItem;
				// The shop turns to the head tab for this pony, its worn items marked for removal.
				DinoGame.getInstance().mainActivity.shopOpen = true;
				DinoGame.getInstance().mainActivity.getHomeDialog().selectCategory("head");
				DinoGame.getInstance().mainActivity.getHomeDialog().refreshItems();
				// The tapped cell switches to the active background. No other cell is reset here,
				// although the next populateGrid replaces them all.
				dressUpItem.findViewById(R.id.dressupItemBg).setBackgroundResource(R.drawable.dressup_active);
				// This findViewById is the dialog's, since ArrayAdapter has none. If the bird
				// already wears the item, the select button hides and a toast is posted to the UI
				// thread; otherwise the button shows.
				if (ownedIds.contains(dressUpItem.getPonyData().userParrotId))
				{
					((Button) findViewById(R.id.select_pony)).setVisibility(8);
					DinoGame.getInstance().runOnUi(new HaveItemToast(this));
				} else
				{
					((Button) findViewById(R.id.select_pony)).setVisibility(0);
				}
			}
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// convertView is ignored, and each position returns its own prebuilt cell. Its pony
			// data is set again from the same list, so selectedPony ends up holding the data of
			// the last bird bound.
			DressUpItem item = (DressUpItem) getItem(position);
			item.setOnClickListener(this);
			TextView ponyName = (TextView) item.findViewById(R.id.ponyName);
			ponyName.setTypeface(FontCache.getSmallFont(DressUpDialog.this.context));
			selectedPony = ((DressUpItem) ponies.get(position)).getPonyData();
			item.setPonyData(selectedPony);
			ponyName.setText(item.getPonyData().name);
			item.loadImage();
			return item;
		}

		public void refresh()
		{
			// The task is kept in refreshTask and passed to runOnUi so that the notify happens on
			// the UI thread.
			refreshTask = new NotifyDataRunnable(this);
			DinoGame.getInstance().runOnUi(refreshTask);
		}

		// The dialog that owns this adapter
		DressUpDialog getDialog()
		{
			// Lets NotifyDataRunnable get from an adapter back to the dialog's current adapter
			// field.
			return DressUpDialog.this;
		}

		private List ponies;
		private Runnable refreshTask;
		private Context context;
		public Parrot2 selectedPony;

		public DressUpAdapter(Context context, int textViewResourceId, List objects)
		{
			super(context, textViewResourceId, objects);
			selectedPony = null;
			this.context = context;
			ponies = objects;
		}

	}

}
