/*
 * Builds a confirm-style dialog on one layout. The constructor hides each optional section, and
 * chained setters each reveal and fill one section, returning this so calls can be strung together
 * before show(). Several setters only forward to another, e.g. setTitleText to setItemNameRes and
 * setPositiveButton to setBuyButtonRes. The back key dismisses the dialog only while the game
 * reports it is online.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;

public class MessageDialog extends BaseDialog2
{
	private Typeface boldFont;
	private Typeface bodyFont;


	public MessageDialog(Context context)
	{
		super(context, R.style.Theme_Transparent);
		// Window features have to be requested before setContentView adds the content, so this
		// call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		// Keeps the soft keyboard hidden while the dialog is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.confirm_dialog);

		// Hide all elements
		findViewById(R.id.txtItemName).setVisibility(View.GONE);
		findViewById(R.id.txtData).setVisibility(View.GONE);
		findViewById(R.id.imgContainer).setVisibility(View.GONE);
		findViewById(R.id.txtExplainContainer).setVisibility(View.GONE);
		findViewById(R.id.btnSkip).setVisibility(View.GONE);
		findViewById(R.id.btnBuy).setVisibility(View.GONE);
		findViewById(R.id.txtData).setVisibility(View.GONE);
		findViewById(R.id.warningText).setVisibility(View.GONE);
		// txt_level is not hidden here, so its visibility comes from the layout until setLevelText
		// runs.
		findViewById(R.id.shareButton).setVisibility(View.GONE);

		// Fonts come from FontCache: the small one for the explain text, the large one for the
		// buttons and titles.
		bodyFont 	= FontCache.getSmallFont(context);
		boldFont 	= FontCache.getLargeFont(context);

		((Button) findViewById(R.id.btnBuy)).setTypeface(boldFont);
		((Button) findViewById(R.id.btnSkip)).setTypeface(boldFont);
		((TextView) findViewById(R.id.txtData)).setTypeface(boldFont);
		((TextView) findViewById(R.id.txtItemName)).setTypeface(boldFont);
		((TextView) findViewById(R.id.txtExplain)).setTypeface(bodyFont);
		((TextView) findViewById(R.id.txt_level)).setTypeface(boldFont);
	}


	/**
	 * Reveals txtData and fills it with the resolved string for stringRes.
	 */
	public MessageDialog setData(final int stringRes)
	{
		findViewById(R.id.txtData).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtData)).setText(getContext().getResources().getString(stringRes));

		return this;
	}


	public MessageDialog setItemName(CharSequence text)
	{
		findViewById(R.id.txtItemName).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtItemName)).setText(text);

		return this;
	}


	public MessageDialog setItemNameRes(final int stringRes)
	{
		findViewById(R.id.txtItemName).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtItemName)).setText(getContext().getResources().getString(stringRes));

		return this;
	}


	/**
	 * The container is made visible rather than only the text view, because the constructor hid
	 * the container.
	 */
	public MessageDialog setExplain(CharSequence text)
	{
		findViewById(R.id.txtExplainContainer).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtExplain)).setText(text);

		return this;
	}


	public MessageDialog setExplainRes(final int stringRes)
	{
		findViewById(R.id.txtExplainContainer).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtExplain)).setText(getContext().getResources().getString(stringRes));

		return this;
	}


	/**
	 * Sets the button's visibility, its text and its listener; a second call replaces the earlier
	 * listener.
	 */
	public MessageDialog setSkipButton(CharSequence text, final View.OnClickListener action)
	{
		findViewById(R.id.btnSkip).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btnSkip)).setText(text);
		((Button) findViewById(R.id.btnSkip)).setOnClickListener(action);

		return this;
	}


	/**
	 * Resolves the string, then delegates, so the Res and CharSequence versions behave the same.
	 */
	public MessageDialog setSkipButtonRes(final int stringRes, final View.OnClickListener action)
	{
		return setSkipButton(getContext().getResources().getString(stringRes), action);
	}


	public MessageDialog setBuyButton(CharSequence text, final View.OnClickListener action)
	{
		findViewById(R.id.btnBuy).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btnBuy)).setText(text);
		((Button) findViewById(R.id.btnBuy)).setOnClickListener(action);

		return this;
	}


	public MessageDialog setBuyButtonRes(final int stringRes, final View.OnClickListener action)
	{
		return setBuyButton(getContext().getResources().getString(stringRes), action);
	}

	
	/**
	 * Title is an alias for the item-name line.
	 */
	public MessageDialog setTitleText(final int stringRes)
	{
		return setItemNameRes(stringRes);
	}


	public MessageDialog setMessage(CharSequence text)
	{
		return setExplain(text);
	}


	public MessageDialog setMessageText(CharSequence text)
	{
		return setExplain(text);
	}


	/**
	 * The negative button maps to the skip button, and the positive button to the buy button.
	 */
	public MessageDialog setNegativeButton(final int stringRes, final View.OnClickListener action)
	{
		return setSkipButtonRes(stringRes, action);
	}


	public MessageDialog setPositiveButton(final int stringRes, final View.OnClickListener action)
	{
		return setBuyButtonRes(stringRes, action);
	}

	
	/**
	 * The share button is shown with the given listener; hideShareButton hides it again.
	 */
	public MessageDialog setShareButton(final View.OnClickListener action)
	{
		findViewById(R.id.shareButton).setVisibility(View.VISIBLE);
		findViewById(R.id.shareButton).setOnClickListener(action);

		return this;
	}

	public void hideShareButton(){
		findViewById(R.id.shareButton).setVisibility(View.GONE);
	}

	/**
	 * The drawable is set as the view's background, so any bitmap set with setImageBitmap2 would
	 * be drawn over it.
	 */
	public MessageDialog setImage(Drawable img)
	{
		findViewById(R.id.imgContainer).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.img)).setBackgroundDrawable(img);

		return this;
	}


	/**
	 * Clears any bitmap left by setImageBitmap2 so only the drawable shows.
	 */
	public MessageDialog setImageRes(int imgRes)
	{
		((ImageView) findViewById(R.id.img)).setImageBitmap(null);

		findViewById(R.id.imgContainer).setVisibility(View.VISIBLE);
		return setImage(getContext().getResources().getDrawable(imgRes));
	}
	
	
	/**
	 * Does the reverse of setImageRes: clears the background drawable, then shows the bitmap as
	 * the image.
	 */
	public MessageDialog setImageBitmap2(Bitmap imgRes)
	{
		((ImageView) findViewById(R.id.img)).setBackgroundDrawable(null);

		findViewById(R.id.imgContainer).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.img)).setImageBitmap(imgRes);
		
		return this;
	}
	
	/**
	 * colorRes is loaded through setImageRes with getDrawable and shown in the image area.
	 */
	public MessageDialog setBackgroundColor(final int colorRes)
	{
		return setImageRes(colorRes);
	}

	public MessageDialog setLevelText(CharSequence text)
	{
		findViewById(R.id.txt_level).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_level)).setText(text);

		return this;
	}

        /**
         * Back while offline shows a no-connection toast and breaks out to the final return true,
         * so the key is consumed and the dialog stays open. Back while online wakes the worker
         * with a null listener, then dismisses. Every other key also returns true, so no key
         * reaches the default dialog handling.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {

          switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

              if(!DinoGame.getInstance().isOnline()){
                  AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT);
                  break;
              }else{
                BirdlandApi.wakeWorker(null);
              }

                 dismiss();

                 return true;
            }

          return true;
        }
}
