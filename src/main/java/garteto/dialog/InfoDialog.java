/*
 * Full-screen dialog with one grid cell per species held by the species manager, each cell an
 * inflated ItemInfoSelector carrying that species' data and sketch image. The constructor sets up
 * the window and views, builds every cell at once, and hands the finished views to an array
 * adapter. Tapping an unlocked cell posts an InfoItemShowTask to the UI thread to open a details
 * dialog.
 */
package garteto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.ItemInfoSelector;
import com.calnoria.dinogame.R;

import java.util.ArrayList;
import java.util.List;

import garteto.breeding.SpeciesManager;
import garteto.cage.Specie;
import garteto.dialog2.FontCache;

public class InfoDialog  extends Dialog implements OnClickListener{
  
	private TextView titleView;
	private Button closeButton;
	private Context context;
	private GridView gridView;
	/**
	 * Holds fully built ItemInfoSelector views rather than plain data, so one view per species
	 * lives as long as the dialog.
	 */
	private ArrayList infoItems;
	private InfoItemAdapter adapter;
	
	public InfoDialog(Context context) {
		super(context, R.style.Theme_Transparent);
	
		setContentView(R.layout.info_dialog);
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);			
	
		getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
		
		this.context = context;
		this.titleView = (TextView) findViewById(R.id.infoTitle);
		this.closeButton = (Button) findViewById(R.id.btnClose);
		this.gridView = (GridView) findViewById(R.id.infoGridView);
		
		((GridView) findViewById(R.id.infoGridView)).setVerticalFadingEdgeEnabled(true);
		titleView.setTypeface(FontCache.getLargeFont(context));
		
		closeButton.setOnClickListener(this);
		
		populateGrid();		
	}
	
	private void populateGrid(){
		this.infoItems = new ArrayList<ItemInfoSelector>();
		// When the species list is null the adapter gets an empty list and the grid shows nothing.
		if(SpeciesManager.getInstance().species != null){
			for(int i = 0; i < SpeciesManager.getInstance().species.size(); i++){
				Specie specie = (Specie)SpeciesManager.getInstance().species.get(i);
				// The context must be an Activity to get its layout inflater; any other Context
				// fails this cast.
				ItemInfoSelector oldInfoItem = (ItemInfoSelector)((Activity)this.context).getLayoutInflater().inflate(R.layout.item_info_selector, null);
				oldInfoItem.setSpecieInfoData(specie);
				oldInfoItem.loadSpecieImage(String.valueOf(specie.getSpecieId()),"http://static.example/game/images/sketches/");
				infoItems.add(oldInfoItem);
			}
		}
		adapter = new InfoItemAdapter(this.context, R.layout.item_info_selector, this.infoItems);		
		
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}


	@Override
	public void show(){
		super.show();
	}


	 class InfoItemAdapter extends ArrayAdapter implements View.OnClickListener{
		 
		Context context;
		private List items;
		public InfoItemAdapter(Context context, int textViewResourceId, List objects) {
		   super(context, textViewResourceId, objects);
		   this.context = context;
		   items = objects;
		   Log.d("asata", "Info Item Adapter");
		  }
		 
		@Override
		public View getView(int position, View inflatedView, ViewGroup parent) {
			// Returns the prebuilt cell for this position and ignores the recycled view argument,
			// so no binding happens here.
			ItemInfoSelector selected = (ItemInfoSelector)super.getItem(position);

			selected.setOnClickListener(this);
	
			// Locked species show the disabled overlay, and the listener set just above is removed
			// again, so tapping them opens nothing.
			if(selected.getSpecieInfoData().isLocked()){
				selected.findViewById(R.id.disabledImg).setVisibility(View.VISIBLE);
				selected.setOnClickListener(null);
				
			}
			return selected;
		}
		
		
		/**
		 * on Click for the infoitemdialog.
		 */
		@Override
		public void onClick(View v) {
			// Only ItemInfoSelector cells carry species data to show.
			if(!(v instanceof ItemInfoSelector)){
				return;
			}
			ItemInfoSelector infoSelected = (ItemInfoSelector)v;
			DinoGame.getInstance().runOnUi(new InfoItemShowTask(this,infoSelected));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnClose:
			dismiss();
			break;
		}
	}
}
