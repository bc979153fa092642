/*
 * Shows a full-screen, translucent list of gifts with one GiftItem row per gift, and routes every
 * row button back to this dialog's onClick. The constructor binds the list only when gifts is
 * non-empty; otherwise it shows an empty message. The inner adapter builds each row's timer text
 * and picks, from expireTime and claimTime, which of the expired label, buy button or claim button
 * is visible. A click finds its gift by walking up the view tree to the GiftItem. It then claims
 * the gift through the API, posts an error-dialog task, opens the sender in a friends dialog, or
 * shows the gift's message.
 */
package garteto.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.GiftItem;
import com.calnoria.dinogame.R;

import java.util.List;

import garteto.api.BirdlandApi;
import garteto.cage.Gift;
import garteto.cage.Item;
import garteto.cage.Parrot2;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.FontCache;
import garteto.dialog2.GameSettings;
import garteto.runner.GameActor;

public class GiftDialog extends BaseDialog2 implements View.OnClickListener
{
	/**
	 * Sized to the gift count in the constructor; bindGifts fills it, so it needs that allocation
	 * first.
	 */
	private String[] numberLabels;

	private GiftListAdapter giftAdapter = null;
	private ListView giftListView;

	private boolean ready = true;
	/**
	 * Gift of the last claim or early-buy row clicked, set before the claim call or the error task
	 * runs.
	 */
	public Gift selectedGift = null;
	
	/**
	 * Both pending fields are cleared at the start of every claimGift.
	 */
	public Parrot2 pendingGift = null;
	public Item pendingSender = null;


	private Typeface regularFont;
	private Typeface boldFont;
	private Context context;

	/**
	 * The same list is handed to the ArrayAdapter, so the rows show this list's contents.
	 */
	List gifts;
	
	GameActor giftFeed;

	public GiftDialog(Context context, List gifts, GameActor giftFeed)
	{
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.gift_dialog);
		

		// Full screen, with translucent black behind the dialog.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

		this.context = context;
		this.giftFeed = giftFeed;
		
		findViewById(R.id.btnGiftClose).setOnClickListener(this);

		regularFont = FontCache.getSmallFont(context);
		boldFont = FontCache.getLargeFont(context);
		this.gifts = gifts;
		
		// A null or empty list skips binding, so the list view gets no adapter and the empty
		// message shows instead.
		if (this.gifts != null && this.gifts.size() > 0)
		{
			numberLabels = new String[this.gifts.size()];
			bindGifts();
		} else
		{
			TextView emptyMessage = (TextView) findViewById(R.id.emptyMessage);
			emptyMessage.setVisibility(View.VISIBLE);
			emptyMessage.setTypeface(regularFont);
		}
		
		((TextView)findViewById(R.id.title)).setTypeface(boldFont);
		
		
	}


	public void bindGifts()
	{
		// Labels run from 1 upward, e.g. three gifts give "1", "2", "3".
		for (int i = 0; i < gifts.size(); i++)
		{
			numberLabels[i] = String.valueOf(i + 1);
		}

		// getView inflates R.layout.gift_item itself, so the layout id passed here only reaches
		// the ArrayAdapter constructor.
		giftAdapter = new GiftListAdapter(context, R.layout.gift_item, gifts);
		giftListView = (ListView) findViewById(R.id.list_view_creatures);
		giftListView.setAdapter(giftAdapter);

	}

	/**
	 * Sends the gift's id and goodId as strings, along with its type, the user name and the base
	 * URL. The reply goes to a ResponseHandler bound to this dialog and this gift. catchAnimation
	 * is passed through unchanged; onClick always passes 0.
	 */
	public void claimGift(Gift gift, int catchAnimation)
	{
		pendingGift = null;
		pendingSender = null;
		BirdlandApi.openEasterGift(	""+gift.id
				, ""+gift.goodId
				, gift.type
				, "dir:1,x:55,y:189"
				, true
				, GameSettings.userName
				, GameSettings.apiBaseUrl, catchAnimation
				, new ResponseHandler(this, gift)
				);
	}


	/**
	 * Every onClick branch except the message one goes through here, so the stage input is
	 * unlocked whenever a click closes the list.
	 */
	@Override
	public void dismiss()
	{
		// BasketSlot.tryOpen locked the stage's input while the list is open
		if (garteto.gamestage.GameStage.instance != null)
			garteto.gamestage.GameStage.instance.inputLocked = false;
		super.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnGiftClose)
		{
			dismiss();
		}
		else if (v.getId() == R.id.btnGiftClaim)
		{
			// Dismissing first unlocks the stage; the progress indicator then stays up until the
			// claim response is handled.
			dismiss();
			DinoGame.getInstance().mainActivity.showProgress("");

			// The claim button is a direct child of the row, so one getParent reaches the GiftItem
			// holding the gift.
			GiftItem view = (GiftItem) v.getParent();
			selectedGift = view.getGiftData();

			claimGift(selectedGift, 0);
		}else if (v.getId() == R.id.btnGiftEarlyBuy)
		{
			dismiss();
			GiftItem view = (GiftItem) v.getParent();
			selectedGift = view.getGiftData();
			
			// This dialog is handed to the task, which can read the selectedGift set just above.
			DinoGame.getInstance().mainActivity.runOnUiThread(new ShowErrorDialogTask(this));
		} else if (v.getId() == R.id.gift_sender){
			AnalyticsTracker.trackVisitFriendFromGiftsView();
			
			// The sender text sits three levels below the row, so three getParent calls reach the
			// GiftItem; changing the row layout means changing this depth.
			GiftItem gift = (GiftItem) v.getParent().getParent().getParent();
			Gift g = gift.getGiftData();
			
			dismiss();
			FriendsDialog dialog = new FriendsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
			// The friends dialog is opened already searching for the sender's name and id.
			dialog.searchByName(g.senderName, g.senderId);
			dialog.show();
			
			
			DinoGame.getInstance().mainActivity.showProgress("");
		} else if (v.getId() == R.id.envelopBtn || v.getId() == R.id.egg_icon){
					
				// The envelope button and the egg icon both sit two levels below the row; this
				// branch leaves the list open and shows the message on the UI thread.
				Gift gift = ((GiftItem) v.getParent().getParent()).getGiftData();
				String message = gift.message;
				String senderName = gift.senderName;
				DinoGame.getInstance().mainActivity.runOnUiThread(new MessageDialogTask(this, message, senderName));
		}
	}

	
	/**
	 * Recycles GiftItem rows and rebinds every field on each call, since a reused row keeps the
	 * visibility and listeners of the gift it showed before.
	 */
	private class GiftListAdapter extends ArrayAdapter {

		private Context context;
		private int layoutId;

		public List items;

		public GiftListAdapter(Context context, int layoutId, List items) {
			super(context, layoutId, items);

			this.context = context;
			this.layoutId = layoutId;

			this.items = items;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftItem item = null;
			Gift data = (Gift) getItem(position);

			if (convertView == null) {

				Activity activity = (Activity) context;
				LayoutInflater inflater = activity.getLayoutInflater();
				// Inflated with no parent, so the root layout parameters from the XML are not
				// applied against the list.
				item = (GiftItem) inflater.inflate(R.layout.gift_item, null);

			} else {
				item = (GiftItem) convertView;
			}

			item.setGiftData(data);

			((TextView) item.findViewById(R.id.from_text)).setTypeface(regularFont);
			((TextView) item.findViewById(R.id.gift_sender)).setTypeface(boldFont);
			((TextView) item.findViewById(R.id.hatchesin_text)).setTypeface(regularFont);
			((TextView) item.findViewById(R.id.claim_tiemer)).setTypeface(regularFont);
			//set sender listener
			((TextView) item.findViewById(R.id.gift_sender)).setOnClickListener(GiftDialog.this);
			//set underLine
			SpannableString senderClear = new SpannableString(item.getGiftData().senderName);
			// The underline covers the whole sender name, from 0 to its length.
			senderClear.setSpan(new UnderlineSpan(), 0, senderClear.length(), 0);
			((TextView) item.findViewById(R.id.gift_sender)).setText(senderClear);
			
			//set time in format
			TextView txtClaimTime = ((TextView) item.findViewById(R.id.claim_tiemer));
			// claimTime is split into hours, minutes and seconds, e.g. 3725 gives 1 hour, 125 left
			// gives 2 minutes, and 5 seconds remain.
			int dataHour =item.getGiftData().claimTime/3600;
			int dataMin =item.getGiftData().claimTime-(dataHour*3600);
			dataMin= dataMin/60;
			int dataSec =item.getGiftData().claimTime-(dataHour*3600)-(dataMin*60);
			
			// Builds the full hours, minutes and seconds text first; the checks below replace it
			// when the leading units are zero.
			String clearTimer = dataHour + String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_hours_text))+" "
									+dataMin + String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_minutes_text))+" "
									+dataSec + String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_seconds_text));
			
			// Leading zero units are dropped: 0h 2m 5s uses the minute form, 0h 0m 5s the seconds
			// form, and a total of 0 gives an empty string. A zero minute count after a non-zero
			// hour is still shown.
			if(dataHour==0){
				clearTimer = dataMin + String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_minutes_text))+" "
									+dataSec + String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_seconds_text));
				if(dataMin==0){
					clearTimer = dataSec + String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.short_seconds_text));
					if(dataSec==0){
						clearTimer = "";
					}
				}			
			}
			
			txtClaimTime.setText(clearTimer);
			txtClaimTime.setTypeface(regularFont);

				Button claim = ((Button) item.findViewById(R.id.btnGiftClaim));
				claim.setTypeface(boldFont);
				Button buy = ((Button) item.findViewById(R.id.btnGiftEarlyBuy));
				buy.setTypeface(boldFont);
				
				//if gift is expired
				if (item.getGiftData().expireTime == 0) {
					
					((TextView) item.findViewById(R.id.hatchesin_text)).setVisibility(View.GONE);
					((TextView) item.findViewById(R.id.expired)).setVisibility(View.VISIBLE);
					((TextView) item.findViewById(R.id.expired)).setTypeface(boldFont);
					// An expireTime of 0 marks the row as expired. The timer is removed, and both
					// buttons are made INVISIBLE, so they keep their space in the row.
					txtClaimTime.setVisibility(View.GONE);
					buy.setVisibility(View.INVISIBLE);
					claim.setVisibility(View.INVISIBLE);
				}else{
					//not expired, ready to claim
					if(item.getGiftData().claimTime == 0){
						(item.findViewById(R.id.hatchesin_text)).setVisibility(View.GONE);
						((TextView) item.findViewById(R.id.expired)).setVisibility(View.INVISIBLE);
						// A live gift with claimTime 0 is ready: only the claim button is shown
						// and wired to onClick.
						txtClaimTime.setVisibility(View.GONE);
						
						buy.setVisibility(View.INVISIBLE);
						claim.setVisibility(View.VISIBLE);
							claim.setTypeface(boldFont);
							claim.setOnClickListener(GiftDialog.this);
							
					}else{
					//not expired, still showing the claim time
					(item.findViewById(R.id.hatchesin_text)).setVisibility(View.VISIBLE);
					((TextView) item.findViewById(R.id.expired)).setVisibility(View.INVISIBLE);
					// A live gift still counting down shows the timer and the early-buy button,
					// and hides claim.
					txtClaimTime.setVisibility(View.VISIBLE);
					
					buy.setVisibility(View.VISIBLE);
					buy.setOnClickListener(GiftDialog.this);
					claim.setVisibility(View.INVISIBLE);
					}
					
				}

				//set message reveal listener
				ImageView egg = ((ImageView) item.findViewById(R.id.egg_icon));
					
					gifts.size();
					// An empty message hides the envelope and makes the egg unclickable; otherwise
					// both route to onClick. The message must not be null here.
					if(item.getGiftData().message.equals("")){
						(item.findViewById(R.id.envelopBtn)).setVisibility(View.GONE);
						egg.setClickable(false);
					}else{
						(item.findViewById(R.id.envelopBtn)).setVisibility(View.VISIBLE);
						(item.findViewById(R.id.envelopBtn)).setOnClickListener(GiftDialog.this);
						egg.setClickable(true);
						egg.setOnClickListener(GiftDialog.this);
					}
						
			return item;
		}

	}
}
