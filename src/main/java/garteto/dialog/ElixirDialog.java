/*
 * Grid of the elixirs listed in the user config, used to choose one for a breed. refreshList
 * builds one ElixirItem per elixir into the host's pendingItems, which the ElixirAdapter displays.
 * A tap stores the cell in selectedItem and shows its description. Confirming checks the price
 * against the user's feathers. If the feathers cover it, the elixir goes to the host and its image
 * is set there; if not, a FeathersDialog opens.
 */
package garteto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.ElixirItem;
import com.calnoria.dinogame.R;

import java.util.ArrayList;
import java.util.List;

import garteto.breeding.UserDataManager;
import garteto.cage.ElixirData;
import garteto.dialog2.FontCache;

/**
 * Elixir picker for a BreedDialog. Confirming a selection that the feather balance covers hands it
 * to the host and closes the picker.
 */
public class ElixirDialog extends Dialog implements android.view.View.OnClickListener
{

    private GridView gridView;
    private Context context;
    /**
     * Set only by a cell tap. While it is null, confirm does nothing.
     */
    private ElixirItem selectedItem;
    private List elixirs;
    /**
     * Ends up pointing at the last cell built, so it is non-null only when the config lists at
     * least one elixir.
     */
    private ElixirItem lastItem;
    private TextView titleView;
    private Button closeButton;
    private Button confirmButton;
    private TextView hintView;

    private BreedDialog host;
    
    /**
     * True after a close or a successful confirm, and false while a confirm waits on more
     * feathers. refreshList logs it.
     */
    private boolean closed;
    
    public void setClosed(boolean isClosed)
	{
		this.closed = isClosed;
	}

	public ElixirDialog(Context context, BreedDialog host)
    {
        super(context, R.style.Theme_Transparent);
        setContentView(R.layout.elixir_dialog);
        this.context = context;
        this.host = host;
        getWindow().setFlags(1024, 1024);
        gridView = (GridView) findViewById(R.id.elixirGridview);
        titleView = (TextView) findViewById(R.id.elixirTitle);
        titleView.setTypeface(FontCache.getLargeFont(context));
        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.elixirConfirm);
        confirmButton.setTypeface(FontCache.getLargeFont(context));
        confirmButton.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.elixirHint);
        hintView.setTypeface(FontCache.getSmallFont(context));
        refreshList();
    }

    public void refreshList()
    {
        lastItem = null;
        // pendingItems is replaced rather than cleared, so each call gives the host a new set of
        // cells.
        host.pendingItems = new ArrayList();
        elixirs = UserDataManager.getInstance().userData.config.elixirs;
        for(int i = 0; i < elixirs.size(); i++)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            lastItem = (ElixirItem)inflater.inflate(R.layout.elixir_item, null);
            lastItem.setElixirData((ElixirData)elixirs.get(i));
            host.pendingItems.add(lastItem);
        }
        adapter = new ElixirAdapter(context, R.layout.elixir_item, host.pendingItems);
        gridView.setAdapter(adapter);
        // If the host already has an elixir, the hint shows the hint string followed by the
        // description of the cell with the same id. If ids repeat, the last match wins.
        if(hintView != null && lastItem != null && host.getSelectedElixir() != null)
        {
            for(int i = 0; i < host.pendingItems.size(); i++)
            {
                if(((ElixirItem)host.pendingItems.get(i)).getElixirData().id == host.getSelectedElixir().getElixirData().id)
                    hintView.setText(String.valueOf((new StringBuilder()).append(DinoGame.getInstance().mainActivity.getResources().getString(R.string.hint)).append(((ElixirItem)host.pendingItems.get(i)).getElixirData().description).toString()));
            }

        }
        Log.d("asata", "isClosed -  "+closed);
    }

    public void onClick(View view)
    {
        if(view.getId() == R.id.btn_close)
        {
        	setClosed(true);
            dismissSafely();
        } else
        if(view.getId() == R.id.elixirConfirm)
        {
        	// closed is cleared before the checks. A successful confirm sets it back to true
        	// through dismissSafely, so it stays false only when the picker stays open.
        	setClosed(false);
            if(selectedItem != null)
                if(selectedItem.getElixirData().price <= UserDataManager.getInstance().userData.feathers)
                {
                    host.setFreeBreedOffer(selectedItem.getElixirData());
                    host.setSelectedElixir(selectedItem);
                    host.findViewById(R.id.elix_img).setBackgroundDrawable(new BitmapDrawable(host.getSelectedElixir().getImgBmp()));
                    dismissSafely();
                } else
                {
                    // When feathers fall short, a FeathersDialog opens over the picker, which
                    // stays open and keeps its selection.
                    new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
                }
        }
    }

    public void show()
    {
        super.show();
    }

    private void dismissSafely()
    {
        // Any exception from dismiss is swallowed, and closed is already true before dismiss runs.
        try
        {
        	setClosed(true);
            dismiss();
        }
        catch(Exception exception) { }
    }

    private ElixirAdapter adapter;

    public class ElixirAdapter extends ArrayAdapter
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            if(view instanceof ElixirItem)
            {
                ElixirItem elixirItem = (ElixirItem)view;
                selectedItem = elixirItem;
                // A tap shows the bare description, without the hint prefix that refreshList uses.
                hintView.setText(String.valueOf(selectedItem.getElixirData().description));
                Log.d("asata",(new StringBuilder()).append(selectedItem.getElixirData().id).toString());
            }
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is ignored, and each position returns its prebuilt cell.
            currentView = (ElixirItem)getItem(position);
            currentView.setOnClickListener(this);
            // elixirs here is the adapter's own list of ElixirItem cells. It hides the dialog's
            // list of ElixirData, which is why the cast holds.
            currentView.setElixirData(((ElixirItem)elixirs.get(position)).getElixirData());
            TextView priceView = (TextView)currentView.findViewById(R.id.elixirPrice);
            priceView.setText(String.valueOf(currentView.getElixirData().price));
            priceView.setTypeface(FontCache.getSmallFont(ElixirDialog.this.context));
            currentView.loadImage();
            return currentView;
        }

        public ElixirAdapter(Context context, int resource, List objects)
        {
            super(context, resource, objects);
            this.context = context;
            elixirs = objects;
        }

        private List elixirs;
        private ElixirItem currentView;
        private Context context;
    }

}
