/*
 * Three-page swipeable racing tutorial in a transparent Android dialog. Each page is inflated from
 * help_page_2 with an image and text pair and added to the DragableSpace pager. The left and right
 * buttons and taps on the image move between pages. Moving past the last page or pressing skip
 * dismisses it and posts ShowRacingRunnable. Every dismiss sets the racing-tutorial preference to
 * true and locks stage input, which RacingDialog.close later unlocks.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.view.DragableSpace;
import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;

public class RacingTutorialDialog
  extends BaseDialog2
  implements View.OnClickListener
{
  DragableSpace pager;
  private Typeface typeface;
  
  public RacingTutorialDialog(Context context)
  {
    super(context, R.style.Theme_Transparent);
    getWindow().setFlags(1024, 1024);
    getWindow().clearFlags(2048);
    setContentView(R.layout.racing_tutorial_dialog);
    typeface = FontCache.getSmallFont(context);
    pager = ((DragableSpace)findViewById(R.id.dragableSpace));
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
    int[] images = { R.drawable.racing_step_one, R.drawable.racing_step_two, R.drawable.racing_step_three };
    int[] texts = { R.string.help_racing_one, R.string.help_racing_two, R.string.help_racing_four };
    // images and texts are paired by position, so the two arrays must stay the same length.
    for (int i = 0; i < images.length; i++) {
      addPage((ViewGroup)LayoutInflater.from(context).inflate(R.layout.help_page_2, null), params, images[i], texts[i], i);
    }
    findViewById(R.id.btn_skip).setOnClickListener(this);
  }
  
  private void addPage(ViewGroup page, ViewGroup.LayoutParams params, int imageId, int textId, int index)
  {
    page.setLayoutParams(params);
    ImageView image = (ImageView)page.findViewById(R.id.img_help);
    image.setImageDrawable(getContext().getResources().getDrawable(imageId));
    TextView text = (TextView)page.findViewById(R.id.txt_help);
    text.setTypeface(typeface);
    text.setText(textId);
    // The page is inserted at its index, so pager order follows the arrays.
    pager.addView(page, index);
    image.setOnClickListener(this);
    // The first page has no earlier page, so its left button gets no listener and has its
    // visibility changed instead.
    if (index == 0) {
      page.findViewById(R.id.btn_left).setVisibility(4);
    } else {
      page.findViewById(R.id.btn_left).setOnClickListener(this);
    }
    // The hard-coded 2 is the last of the three pages, where the right button closes the tutorial,
    // so it gets the play graphic.
    if (index == 2) {
      ((Button)page.findViewById(R.id.btn_right)).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.play_btn));
    }
    page.findViewById(R.id.btn_right).setOnClickListener(this);
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_skip:
      dismiss();
      openRacing();
      GameStage.instance.inputLocked = true;
      break;
    case R.id.img_help:
    case R.id.btn_right:
      // With three pages, screens 0 and 1 advance, and screen 2 dismisses the dialog and opens
      // racing.
      if (pager.getCurrentScreen() < pager.getChildCount() - 1)
      {
        pager.snapToScreen(pager.getCurrentScreen() + 1);
        break;
      }
      dismiss();
      openRacing();
      break;
    case R.id.btn_left:
      // This keeps the pager from moving before the first page.
      if (pager.getCurrentScreen() > 0) {
        pager.snapToScreen(pager.getCurrentScreen() - 1);
      }
      break;
    default:
      break;
    }
  }
  
  public void openRacing()
  {
    // Posted to the render thread because RacingDialog loads textures and builds scene2d actors
    // there.
    DinoGame.getInstance().postToRender(new ShowRacingRunnable(this));
  }
  
  public void dismiss()
  {
    // The preference is written before super.dismiss, on every path that calls dismiss, including
    // skip and finishing the last page.
    GamePreferences.getInstance().setShowRacingTutorialDialog(true);
    super.dismiss();
    GameStage.instance.inputLocked = true;
  }
}
