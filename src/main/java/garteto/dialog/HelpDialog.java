/*
 * A fullscreen tutorial dialog that builds five pages into a DragableSpace pager. The constructor
 * inflates each page through addHelpPage. onClick snaps the pager one screen left or right, and on
 * the last screen it closes the dialog. Every dismissal runs onDismiss, which in debug mode queues
 * HelpDismissTask on the render thread.
 */
package garteto.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.calnoria.android.game.dinogame.view.DragableSpace;
import com.calnoria.dinogame.R;
import com.tapjoy.TapjoyConnect;

import garteto.gamestage.GameStage;
import garteto.breeding.UserDataManager;
import garteto.dialog2.FontCache;

public class HelpDialog extends BaseDialog2 implements DialogInterface.OnDismissListener, View.OnClickListener
{
    DragableSpace pager;
    private Typeface typeface;
    
    public HelpDialog(final Context context) {
        super(context, R.style.Theme_Transparent);
        // Flag 1024 sets fullscreen, and clearing 2048 removes the force-not-fullscreen flag.
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().clearFlags(2048);
        this.setContentView(R.layout.help);
        this.typeface = FontCache.getSmallFont(context);
        this.pager = (DragableSpace)this.findViewById(R.id.dragableSpace);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        final int[] images = { R.drawable.step_one, R.drawable.step_two, R.drawable.step_three, R.drawable.step_four, R.drawable.step_five };
        final int[] texts = { R.string.help_one, R.string.help_two, R.string.help_three, R.string.help_four, R.string.help_five, R.string.help_six };
        // The page count comes from images, which has five entries. Each page i pairs images[i]
        // with texts[i].
        for (int i = 0; i < images.length; ++i) {
            this.addHelpPage((ViewGroup)LayoutInflater.from(context).inflate(R.layout.help_page_2, null), layoutParams, images[i], texts[i], i);
        }
        this.findViewById(R.id.btn_skip).setOnClickListener(this);
        this.setOnDismissListener(this);
    }
    
    /**
     * position is the page's index in the pager. Page 0 hides its left arrow and page 4 gets the
     * play background, so positions must follow the order in which pages are added.
     */
    private void addHelpPage(final ViewGroup viewGroup, final ViewGroup.LayoutParams layoutParams, final int imageRes, final int textRes, final int position) {
        viewGroup.setLayoutParams(layoutParams);
        final ImageView imageView = (ImageView)viewGroup.findViewById(R.id.img_help);
        imageView.setImageDrawable(this.getContext().getResources().getDrawable(imageRes));
        final TextView textView = (TextView)viewGroup.findViewById(R.id.txt_help);
        textView.setTypeface(this.typeface);
        textView.setText(textRes);
        this.pager.addView(viewGroup, position);
        imageView.setOnClickListener(this);
        if (position == 0) {
            // 4 is View.INVISIBLE, so the missing left arrow on the first page still keeps its
            // place.
            viewGroup.findViewById(R.id.btn_left).setVisibility(4);
        }
        else {
            viewGroup.findViewById(R.id.btn_left).setOnClickListener(this);
        }
        // The last page shows a play button instead of the next arrow.
        if (position == 4) {
            ((Button)viewGroup.findViewById(R.id.btn_right)).setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.play_btn));
        }
        viewGroup.findViewById(R.id.btn_right).setOnClickListener(this);
    }
    
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_skip: {
                this.dismiss();
                break;
            }
            case R.id.img_help:
            case R.id.btn_right: {
                // Image taps and the right arrow both advance. Only on the last screen do they
                // close the dialog instead.
                if (this.pager.getCurrentScreen() < this.pager.getChildCount() - 1) {
                    this.pager.snapToScreen(this.pager.getCurrentScreen() + 1);
                    break;
                }
                // In games mode 2, and only when a Tapjoy instance exists, finishing the tutorial
                // is reported as a completed action before the dialog closes.
                if (MainActivity.gamesMode.equalsIgnoreCase("2") && TapjoyConnect.getTapjoyConnectInstance() != null) {
                    TapjoyConnect.getTapjoyConnectInstance().actionComplete("TAPJOY_ACTION_ID");
                }
                this.dismiss();
                break;
            }
            case R.id.btn_left: {
                // Left does nothing on the first screen.
                if (this.pager.getCurrentScreen() > 0) {
                    this.pager.snapToScreen(this.pager.getCurrentScreen() - 1);
                }
                break;
            }
        }
    }
    
    public void onDismiss(final DialogInterface dialogInterface) {
        // This needs a live GameStage and UserDataManager.debugMode. Otherwise dismissal has no
        // further effect.
        if (GameStage.instance == null || !UserDataManager.debugMode) {
            return;
        }
        DinoGame.getInstance().postToRender(new HelpDismissTask(this));
    }
}
