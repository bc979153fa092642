/*
 * A full-screen, translucent purchase dialog for one bird. Its setters fill in the image, name,
 * price, capacity and parent pictures, and a radio group chooses the gender. The name field can be
 * filled with a random name that depends on the chosen gender. getSelectedGender turns the radio
 * choice into 0 for female or 1 for male. BuyBirdClickListener reads that value and the typed name
 * when it sends the purchase. setParents finds the BirdData entry that matches the shown parrot.
 * It then fetches and decodes the parent images on the calling thread.
 */
package garteto.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import garteto.download.AssetDownloader;
import garteto.cage.BirdData;
import garteto.cage.Parrot;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;

public class BirdBuyDialog extends BaseDialog2
{
    /**
     * Static, so every instance shares it. setGender writes it, while getSelectedGender reads the
     * radio group rather than this field.
     */
    private static int selectedGender;
    private Context context;
    private String fatherUrl;
    private ImageView fatherImageView;
    private String motherUrl;
    private ImageView motherImageView;
    /**
     * The BirdData entry whose id matched the shown parrot in setParents; its father and mother
     * ids build the image URLs.
     */
    private BirdData selectedParent;
	private Typeface typeface;
	private LinearLayout geneContainer;
    private TextView chooseGenderText;

    public BirdBuyDialog(Context context, int gender)
    {
        super(context, R.style.Theme_Transparent);
        // Android only accepts window features requested before content is set, so this call has
        // to come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        // Alpha 119 out of 255 gives a dark, partly see-through backdrop behind the dialog
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(119, 0, 0, 0)));
        // Keeps the soft keyboard closed when the dialog opens, even though it contains a name
        // text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.context = context;
        this.setContentView(R.layout.bird_buy_dialog);
        
        typeface = FontCache.getSmallFont(this.context);
        
        chooseGenderText = (TextView)findViewById(R.id.choose_gender);
        chooseGenderText.setTypeface(FontCache.getSmallFont(context));
        
        // The refresh button and the radio group listeners below are both given this dialog
        // instance.
        this.findViewById(R.id.btnRefresh).setOnClickListener(new NameFillListener(this));
        
        RadioGroup radioGroup = ((RadioGroup)findViewById(R.id.radioGroup));
        radioGroup.setOnCheckedChangeListener(new CheckChangeListener(this));

        geneContainer = (LinearLayout)this.findViewById(R.id.geneContainer);
        
        ((Button)findViewById(R.id.btnBuy)).setTypeface(typeface);

    }

    /**
     * Set as the background, so the drawable is stretched to fill the view's bounds.
     */
    public void setBirdImage(Drawable img) {
        ImageView v = (ImageView)findViewById(R.id.imgBird);
        v.setBackgroundDrawable(img);
    }

    /**
     * Fills the name field with a random name picked by the checked gender. If no gender is
     * checked, getGenderName returns null, and TextView shows null as empty text.
     */
    public void setNameFromGender() {
        String name = getGenderName();
        EditText ev = ((EditText)findViewById(R.id.txtFieldName));
        ev.setText(name);
    }
    
    /**
     * A priceType of 1 shows the coin icon, and any other value shows the bone icon. The price is
     * shown as plain decimal text, so 250 appears as "250".
     */
    public void setPrice(int priceType, int price) {
        if(priceType == 1) {
            findViewById(R.id.img_money).setBackgroundResource(R.drawable.coin_icon);
        } else {
            findViewById(R.id.img_money).setBackgroundResource(R.drawable.bone);
        }
        TextView v = (TextView)findViewById(R.id.txt_price);
        v.setText("" + price);
        v.setTypeface(typeface);
    }
    
    public void setBirdName(String name) {
        TextView v = (TextView)findViewById(R.id.txt_bird_name);
        v.setText(name);
        v.setTypeface(typeface);
    }
    
    /**
     * Shows parrot.capacity as text in the additional-capacity field; for example, a capacity of 3
     * shows "3". All three labels use the large font.
     */
    public void setCapacityInfo(Parrot parrot) {
    	((TextView)findViewById(R.id.plusTxt)).setTypeface(FontCache.getLargeFont(context));
    	((TextView)findViewById(R.id.housingSpacetxt)).setTypeface(FontCache.getLargeFont(context));
    	((TextView)findViewById(R.id.additionalCapacity)).setTypeface(FontCache.getLargeFont(context));
    	((TextView)findViewById(R.id.additionalCapacity)).setText(""+parrot.capacity);
    }
    
    /**
     * Scans the whole list. For each entry whose id equals the parrot's numeric id, it builds the
     * parent image URLs and, when the cached flags allow, downloads and decodes the images on this
     * thread.
     */
    public void setParents(ArrayList<BirdData> data, Parrot parrot) {
        
    	// Clears the gene container without requesting a new layout pass.
    	geneContainer.removeAllViewsInLayout();
    	
        fatherImageView = new ImageView(context);
        motherImageView = new ImageView(context);
        
        ImageView fatherImageBird = (ImageView)findViewById(R.id.fatherImg);
        ImageView motherImageBird = (ImageView)findViewById(R.id.motherImg);
        
        this.findViewById(R.id.parentCont).setVisibility(View.GONE);

        for (int i = 0; i < data.size(); i++) {
            // The parrot id is parsed with Integer.valueOf, so an id that is not numeric throws
            // NumberFormatException. Each matching entry runs the loading below again.
            if (data.get(i).id == Integer.valueOf(parrot.getParrotId())) {
                this.findViewById(R.id.parentCont).setVisibility(View.GONE);
                selectedParent = data.get(i);
                Log.d("asata", "father id " + data.get(i).fatherId);
                Log.d("asata", "mother id " + data.get(i).motherId);
                // The URL ends with the parent id plus ".png"; for example, father id 12 gives a
                // URL ending in "/12.png".
                fatherUrl = "http://static.birds.example/dinogame/birds/"
                        + selectedParent.fatherId + ".png";
                motherUrl = "http://static.birds.example/dinogame/birds/"
                        + selectedParent.motherId + ".png";

                RelativeLayout relativeFather = (RelativeLayout)findViewById(R.id.fatherId);
                RelativeLayout relativeMother = (RelativeLayout)findViewById(R.id.motherId);
                
                // Removes all children, including the parent image views if they are held here.
                // This matters because the addView calls below would throw IllegalStateException
                // on a view that still has a parent.
                relativeFather.removeAllViews();
                relativeMother.removeAllViews();

                // The image is fetched only when fatherCached is 0. For any other value, the view
                // keeps what it already shows.
                if(selectedParent.fatherCached == 0) {
                	
                	// A cache path under the shop cache folder, ending with what
                	// AppUtils.getLastTwoPathParts takes from the URL. downloadImageIfMissing uses
                	// this path as the place to look for or save the file.
                	String fatherFileLoc = "/Android/data/com"
                		    + ".calnoria.dinogame/."
                		    + "cache/"
                		    + ".shopc"
                		    + "ache/"
                		    + AppUtils.getLastTwoPathParts(fatherUrl);
                    try {
                        File f = AssetDownloader.downloadImageIfMissing(
                                fatherUrl, fatherFileLoc, null);
                        Bitmap bitmap;
                        // try-with-resources closes the stream even if decoding throws.
                        // decodeStream returns null for data it cannot decode.
                        try (FileInputStream in = new FileInputStream(f)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }

                        fatherImageBird.setImageBitmap(bitmap);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                }

                // Same steps as for the father, using the mother's id, URL and cache flag.
                if (selectedParent.motherCached == 0) {
                	String motherFileLoc = "/Android/data/com"
                		    + ".calnoria.dinogame/."
                		    + "cache/"
                		    + ".shopc"
                		    + "ache/"
                		    + AppUtils.getLastTwoPathParts(motherUrl);
                    try {
                        File f = AssetDownloader.downloadImageIfMissing(
                                motherUrl, motherFileLoc, null);
                        Bitmap bitmap;
                        try (FileInputStream in = new FileInputStream(f)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                        motherImageBird.setImageBitmap(bitmap);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                }
                // Puts both parent image views back into their holders, whether or not a new
                // bitmap was loaded.
                relativeFather.addView(fatherImageBird);
                relativeMother.addView(motherImageBird);
            }
        }
    }

    /**
     * Male gives a name from AppUtils.getRandomPhrase and female one from getRandomWord. When
     * neither button is checked, it returns null.
     */
    public String getGenderName() {
        int id = ((RadioGroup)findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        String name = null;
 
        if(id == R.id.radioBtnMale) {
            name = AppUtils.getRandomPhrase();
        } else if(id == R.id.radioBtnFemale) {
            name = AppUtils.getRandomWord();
        } 
        return name;
    }
    
    /**
     * Female maps to 0, and male maps to 1. When nothing is checked it also returns 1, so the
     * default is male.
     */
    public int getSelectedGender() {
        int checkedRadioButtonId = ((RadioGroup)findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        int gender;
        if(checkedRadioButtonId == R.id.radioBtnFemale) {
            gender = 0;
        } else if(checkedRadioButtonId == R.id.radioBtnMale) {
            gender = 1;
        } else {
            gender = 1;
        }
        return gender;
    }
    
    /**
     * Only 1 (male) or 0 (female) change the radio selection; any other value is stored but leaves
     * the buttons as they are. Calling check on the group fires its OnCheckedChangeListener when
     * the selection changes.
     */
    public void setGender(int gender) {
        selectedGender = gender;
        if (selectedGender == 1) {
            ((RadioGroup)findViewById(R.id.radioGroup)).check(R.id.radioBtnMale);
        }
        if (selectedGender == 0) {
            ((RadioGroup)findViewById(R.id.radioGroup)).check(R.id.radioBtnFemale);
        }
    }
    
    public void pickRandomGender() {
        // libGDX MathUtils.random(0, 1) includes both ends, so each value has equal odds: 0
        // selects male, and 1 selects female.
        boolean isMale = MathUtils.random(0, 1) == 0;
        int genderRadioId;
        if (isMale) {
            genderRadioId = R.id.radioBtnMale;
        } else {
            genderRadioId = R.id.radioBtnFemale;
        }
        
        ((RadioGroup)findViewById(R.id.radioGroup)).check(genderRadioId);

    }
}
