/*
 * Runs a breeding screen where the player picks one female and one male pet of the same kind, sees
 * a coin price and confirms the breed through a message dialog; a third tab lists breeding logs.
 * show() clears the previous picks, rebuilds the pet rows from the game stage with loadPetLists,
 * then calls resetSelection so the new rows start unhighlighted. The female and male adapters
 * write each click back into the dialog's fields (femaleSelected, maleSelected, canBreed,
 * priceText), and the breed button reads those fields. Switching tabs always resets the selection
 * before the lists are swapped, and the confirmation listeners receive this dialog so they can
 * read its state.
 */
package garteto.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.BreedLogItem;
import com.calnoria.android.view.flingview.ElixirItem;
import com.calnoria.android.view.flingview.PetLabItem;
import com.calnoria.dinogame.R;
import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.ElixirData;
import garteto.cage.Parrot2;
import garteto.cage.ParrotLineage;
import garteto.dialog2.FontCache;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own buttons and to the tab radio group; the three inner adapters change its
 * selection fields directly through BreedDialog.this.
 */
public class BreedDialog extends BaseDialog2 implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * Replaced with a new instance each time a pet tab is shown, and null until the first such
     * call, which is why show() and resetSelection test for null.
     */
    FemalePetAdapter femaleAdapter;
    MalePetAdapter maleAdapter;
    BreedLogAdapter logAdapter;
    public ArrayList pendingItems;
    /**
     * Set only by the adapters' click handlers and cleared by show() and resetSelection(); both
     * being non-null is what lets a click turn canBreed on.
     */
    Parrot2 femaleSelected, maleSelected;
    private ImageView femaleImg, maleImg;
    private Button breedButton, elixirButton;
    private RadioButton catsRadio, logsRadio, dogRadio;
    private TextView priceText, loadingText;
    private ImageView elixirImage;
    private Button infoButton;
    private ListView femaleListView, maleListView, breedLogListView;
    private Context context;
    /**
     * Rebuilt on every loadPetLists call and split by subcategory and gender; showCatList and
     * showDogList wrap the cat or dog pair in new adapters.
     */
    private ArrayList femaleCatItems, maleCatItems, femaleDogItems, maleDogItems, femaleRabbitItems, maleRabbitItems;
    private List petList;
    /**
     * The row currently drawn with the selected background; resetSelection and the next click use
     * it to restore the plain background.
     */
    private PetLabItem selectedFemaleItem;
    private PetLabItem selectedMaleItem;
    /**
     * Turned true only by a pet click when the other gender is already picked; every reset path
     * turns it false and dims the breed button to alpha 100 of 255.
     */
    private boolean canBreed = false;
    private ElixirItem selectedElixir;
    /**
     * When non-null, the breed button asks for this offer's price in feathers instead of coins;
     * dismiss() and resetSelection() clear it.
     */
    ElixirData freeBreedOffer = null;
    /**
     * show() sets both flags false, and while a flag is false, picking a new pet of the other
     * gender hides the price text before it is computed again.
     */
    private boolean femaleSelectionKept = false;
    private boolean maleSelectionKept = false;
    ElixirDialog hostScreen;
    /**
     * Static, so it is shared by every BreedDialog; while it is false, choosing the logs tab asks
     * UserDataManager to load the user with logsListener instead of only refreshing.
     */
    public static boolean logsLoaded = false;
    private BirdlandApi.ResponseListener logsListener = new CrossBreedLogCallback(this);
    
    /**
     * Only binds views, fonts and listeners; no pet data is read until show() calls loadPetLists.
     */
    public BreedDialog(Context context) {
        super(context, R.style.Theme_Transparent);
        setContentView(R.layout.cross_type_breeding);
        this.context = context;
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        femaleImg = (ImageView)findViewById(R.id.crossTypeFemaleImg);
        maleImg = (ImageView)findViewById(R.id.crossTypeMaleImg);
        
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
        
        ((RadioButton)findViewById(R.id.radioBtn_cats)).setTypeface(FontCache.getLargeFont(context));
        ((RadioButton)findViewById(R.id.radioBtn_dogs)).setTypeface(FontCache.getLargeFont(context));
        ((RadioButton)findViewById(R.id.radioBtn_logs)).setTypeface(FontCache.getLargeFont(context));
        ((TextView)findViewById(R.id.breed_lab_beta_text)).setTypeface(FontCache.getSmallFont(context));
        ((TextView)findViewById(R.id.breed_lab_txt)).setTypeface(FontCache.getLargeFont(context));
        ((TextView)findViewById(R.id.cross_breed_description)).setTypeface(FontCache.getSmallFont(context));
        // Kept in a field because its background alpha is the visible sign of canBreed: 255 when
        // both pets are picked, 100 otherwise.
        breedButton = ((Button)findViewById(R.id.breed_btn_layout));
        breedButton.setTypeface(FontCache.getLargeFont(context));
        breedButton.setOnClickListener(this);
        
        elixirButton = ((Button)findViewById(R.id.elixirBtn));
        elixirButton.setOnClickListener(this);
        
        ((Button)findViewById(R.id.elixirBtn)).setTypeface(FontCache.getSmallFont(context));
        ((TextView)findViewById(R.id.petMaleEmptyText)).setTypeface(FontCache.getSmallFont(context));
        ((TextView)findViewById(R.id.petFemaleEmptyText)).setTypeface(FontCache.getSmallFont(context));
        
        // Tab changes go to onCheckedChanged, which resets the selection and rebuilds the shown
        // list.
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        
        catsRadio = (RadioButton)findViewById(R.id.radioBtn_cats);
        logsRadio = (RadioButton)findViewById(R.id.radioBtn_logs);
        dogRadio = (RadioButton)findViewById(R.id.radioBtn_dogs);
        infoButton = ((Button)findViewById(R.id.cross_breed_info_btn));
        infoButton.setOnClickListener(this);
        priceText = (TextView)findViewById(R.id.cross_breed_description);
        loadingText = (TextView)findViewById(R.id.loadingText);
        loadingText.setTypeface(FontCache.getSmallFont(context));
        elixirImage = (ImageView)findViewById(R.id.elix_img);
        ((ListView)findViewById(R.id.catFemaleListView)).setVerticalFadingEdgeEnabled(true);
        ((ListView)findViewById(R.id.catMaleListView)).setVerticalFadingEdgeEnabled(true);
        ((ListView)findViewById(R.id.breedLogListView)).setVerticalFadingEdgeEnabled(true);
        
    }
    
    /**
     * The order matters: picks are cleared first, loadPetLists builds new adapters, and
     * resetSelection then works on those new rows and recomputes the empty state before the
     * adapters are told to redraw.
     */
    @Override
    public void show() {
        femaleSelected = null;
        maleSelected = null;
        
        femaleSelectionKept = false;
        maleSelectionKept = false;
        // Clears the pending breed held by UserDataManager so nothing from an earlier opening is
        // carried into this one.
        UserDataManager.getInstance().pendingBreed = null;
        priceText.setVisibility(View.GONE);
        loadPetLists();
        resetSelection();
        
        if (logAdapter != null) logAdapter.refreshLog();
        if (maleAdapter != null) maleAdapter.refresh();
        if (femaleAdapter != null) femaleAdapter.refresh();
        
        super.show();
    }
    
    public void setFreeBreedOffer(ElixirData item) {
        freeBreedOffer = item;
    }
    
    
    
    /**
     * Reads the stage's birds, skips stage 1 and 2, and sorts the rest by subcategory (cat, dog or
     * rabbit, case-insensitive) and gender, where gender 0 goes to a female list and any other
     * value to a male list. Each pet gets a freshly inflated PetLabItem: pet_breed_item for
     * females, pet_male_item for males. Pets of any other subcategory get no row. For example, a
     * stage-3 dog with gender 1 ends up in maleDogItems.
     */
    public void loadPetLists() {
        femaleCatItems = new ArrayList();
        maleCatItems = new ArrayList();
        femaleDogItems = new ArrayList();
        maleDogItems = new ArrayList();
        femaleRabbitItems = new ArrayList();
        maleRabbitItems = new ArrayList();
        
        // Each element is cast to CharacterActor, so the list must hold only CharacterActor
        // instances or the loop throws ClassCastException.
        petList = GameStage.instance.getBirds();
        for (int i = 0; i < petList.size(); i++) {
            
            // Pets in stage 1 or 2 cannot breed
            if (((CharacterActor)petList.get(i)).dinoData.stage != 2 && ((CharacterActor)petList.get(i)).dinoData.stage != 1) {
                
                if (((CharacterActor)petList.get(i)).dinoData.subcategory.equalsIgnoreCase("cat")) {
                    if (((CharacterActor)petList.get(i)).dinoData.gender == 0) {
                        PetLabItem item = (PetLabItem)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pet_breed_item, null);
                        item.setBirdData(((CharacterActor)petList.get(i)).dinoData);
                        femaleCatItems.add(item);
                    }
                    else {
                        PetLabItem item = (PetLabItem)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pet_male_item, null);
                        item.setBirdData(((CharacterActor)petList.get(i)).dinoData);
                        maleCatItems.add(item);
                    }
                }
                else
                    if (((CharacterActor)petList.get(i)).dinoData.subcategory.equalsIgnoreCase("dog")) {
                        if (((CharacterActor)petList.get(i)).dinoData.gender == 0) {
                            PetLabItem item = (PetLabItem)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pet_breed_item, null);
                            item.setBirdData(((CharacterActor)petList.get(i)).dinoData);
                            femaleDogItems.add(item);
                        }
                        else {
                            PetLabItem item = (PetLabItem)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pet_male_item, null);
                            item.setBirdData(((CharacterActor)petList.get(i)).dinoData);
                            maleDogItems.add(item);
                        }
                    }
                    else
                        if (((CharacterActor)petList.get(i)).dinoData.subcategory.equalsIgnoreCase("rabbit")) {
                            if (((CharacterActor)petList.get(i)).dinoData.gender == 0) {
                                PetLabItem item = (PetLabItem)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pet_breed_item, null);
                                item.setBirdData(((CharacterActor)petList.get(i)).dinoData);
                                femaleRabbitItems.add(item);
                            }
                            else {
                                PetLabItem item = (PetLabItem)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pet_male_item, null);
                                item.setBirdData(((CharacterActor)petList.get(i)).dinoData);
                                maleRabbitItems.add(item);
                            }
                        }
            }
        }
        
        
        // Nothing is rebuilt here unless at least one cat exists. With cats present, dogs present
        // and the cats tab not checked, the dog list is shown; otherwise the cat list. Example: 0
        // female and 2 male cats, 1 female dog, cats unchecked gives the dog list. setChecked on a
        // button not yet checked also fires onCheckedChanged, which resets the selection and
        // builds that list again.
        if (femaleCatItems.size() != 0 || maleCatItems.size() != 0) {
            if (!catsRadio.isChecked() && (femaleDogItems.size() != 0 || maleDogItems.size() != 0)) {
                showDogList();
                dogRadio.setChecked(true);
            }else{
                showCatList();
                catsRadio.setChecked(true);
            }
        }
    }
    
    /**
     * Both tabs share the catFemaleListView and catMaleListView, so showing cats means making the
     * pet container visible, hiding the logs, and giving those two ListViews new adapters over the
     * cat lists.
     */
    public void showCatList() {
        findViewById(R.id.petsListViewContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.logsListViewContainer).setVisibility(View.GONE);
        
        updateCatEmptyState();
        femaleListView = (ListView)findViewById(R.id.catFemaleListView);
        femaleAdapter= new FemalePetAdapter(context, R.layout.pet_breed_item, femaleCatItems);
        
        maleListView = (ListView)findViewById(R.id.catMaleListView);
        maleAdapter = new MalePetAdapter(context, R.layout.pet_breed_item, maleCatItems);
        
        femaleListView.setAdapter(femaleAdapter);
        maleListView.setAdapter(maleAdapter);
        
    }
    
    /**
     * Same steps as showCatList but over the dog lists, on the same two ListViews.
     */
    public void showDogList() {
        findViewById(R.id.petsListViewContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.logsListViewContainer).setVisibility(View.GONE);
        
        updateDogEmptyState();
        femaleListView = (ListView)findViewById(R.id.catFemaleListView);
        femaleAdapter = new FemalePetAdapter(context, R.layout.pet_breed_item, femaleDogItems);
        
        maleListView = (ListView)findViewById(R.id.catMaleListView);
        maleAdapter = new MalePetAdapter(context, R.layout.pet_breed_item, maleDogItems);
        
        femaleListView.setAdapter(femaleAdapter);
        maleListView.setAdapter(maleAdapter);
    }
    
    /**
     * For each side, shows the list if it has rows and shows the empty-text layout otherwise; an
     * empty side or a missing pick turns canBreed off and dims the button. It never turns canBreed
     * on.
     */
    public void updateCatEmptyState() {
        
        if (femaleCatItems.size() > 0) {
            ((RelativeLayout)findViewById(R.id.petFemaleEmptyTextLayout)).setVisibility(View.GONE);
            ((ListView)findViewById(R.id.catFemaleListView)).setVisibility(View.VISIBLE);
        }else {
            canBreed = false;
            breedButton.getBackground().setAlpha(100);
            ((RelativeLayout)findViewById(R.id.petFemaleEmptyTextLayout)).setVisibility(View.VISIBLE);
            ((ListView)findViewById(R.id.catFemaleListView)).setVisibility(View.GONE);
        }
        
        if (maleCatItems.size() > 0) {
            ((RelativeLayout)findViewById(R.id.petMaleEmptyTextLayout)).setVisibility(View.GONE);
            ((ListView)findViewById(R.id.catMaleListView)).setVisibility(View.VISIBLE);
        }else {
            canBreed = false;
            breedButton.getBackground().setAlpha(100);
            ((RelativeLayout)findViewById(R.id.petMaleEmptyTextLayout)).setVisibility(View.VISIBLE);
            ((ListView)findViewById(R.id.catMaleListView)).setVisibility(View.GONE);
        }
        
        // Even with both lists filled, breeding stays off until a female and a male have both been
        // clicked.
        if(femaleSelected == null || maleSelected == null){
            canBreed = false;
            breedButton.getBackground().setAlpha(100);
        }
        
    }
    
    public void updateDogEmptyState() {
        
        if (femaleDogItems.size() > 0) {
            ((RelativeLayout)findViewById(R.id.petFemaleEmptyTextLayout)).setVisibility(View.GONE);
            ((ListView)findViewById(R.id.catFemaleListView)).setVisibility(View.VISIBLE);
        }else  {
            canBreed = false;
            breedButton.getBackground().setAlpha(100);
            ((RelativeLayout)findViewById(R.id.petFemaleEmptyTextLayout)).setVisibility(View.VISIBLE);
            ((ListView)findViewById(R.id.catFemaleListView)).setVisibility(View.GONE);
        }
        
        if (maleDogItems.size() > 0) {
            ((RelativeLayout)findViewById(R.id.petMaleEmptyTextLayout)).setVisibility(View.GONE);
            ((ListView)findViewById(R.id.catMaleListView)).setVisibility(View.VISIBLE);
        }else {
            canBreed = false;
            breedButton.getBackground().setAlpha(100);
            ((RelativeLayout)findViewById(R.id.petMaleEmptyTextLayout)).setVisibility(View.VISIBLE);
            ((ListView)findViewById(R.id.catMaleListView)).setVisibility(View.GONE);
        }
        
        if(femaleSelected == null || maleSelected == null){
            canBreed = false;
            breedButton.getBackground().setAlpha(100);
        }
    }
    
    /**
     * Any exception thrown by dismiss is caught and dropped, so callers continue as if the dialog
     * closed.
     */
    final void closeDialog() {
        try {
            dismiss();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Clears the elixir and the free offer so the next opening starts without them; the pet picks
     * are cleared later by show().
     */
    @Override
    public void dismiss() {
        selectedElixir = null;
        freeBreedOffer = null;
        super.dismiss();
    }
    
    // Average of both parents' coin prices, or the single non-zero one
    public int calcBreedPrice(final Parrot2 dino1, final Parrot2 dino2) {
        int result = 0;
        if (dino1.breedPriceCoins != 0) {
            if (dino2.breedPriceCoins != 0) {
                result = (dino1.breedPriceCoins + dino2.breedPriceCoins) / 2;
            }
            else {
                result = dino1.breedPriceCoins;
            }
        }
        else if (dino2.breedPriceCoins != 0) {
            result = dino2.breedPriceCoins;
        }
        return result;
    }
    
    /**
     * Dispatches on the clicked view's id: close, breed, info, or elixir.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_close) {
            resetSelection();
            closeDialog();
        }
        else if (v.getId() == R.id.breed_btn_layout) {
            // The limit checks run in this order before canBreed is looked at: the egg cap first,
            // then a bird count above capacity, then a count equal to it. Each shows its own
            // toast on the UI thread, so a breed only starts while there are fewer eggs than
            // maxEggs and fewer birds than capacity.
            if (UserDataManager.getInstance().getCurrentParrot().getEggCount() >= UserDataManager.getInstance().userData.config.maxEggs) {
                DinoGame.getInstance().runOnUi(new MaxEggsToastRunnable(this));
            }
            else if (UserDataManager.getInstance().getCurrentParrot().getParrotCount() > UserDataManager.getInstance().getCurrentParrot().capacity) {
                DinoGame.getInstance().runOnUi(new BirdLimitMoreToastRunnable(this));
            }
            else if (UserDataManager.getInstance().getCurrentParrot().getParrotCount() == UserDataManager.getInstance().getCurrentParrot().capacity) {
                DinoGame.getInstance().runOnUi(new BirdLimitEqualToastRunnable(this));
            }
            else if (this.canBreed) {
                // Coin breeds are used while crossBreedLeftCount is above zero. With a free breed offer
                // set, the dialog asks for the offer's price in feathers instead of coins.
                if (UserDataManager.getInstance().userData.crossBreedLeftCount > 0) {
                    // Without an offer and with both pets picked, the coin price is computed once
                    // and passed to BreedCageClickListener. closeDialog runs even when no
                    // confirmation was built; dismiss clears selectedElixir and freeBreedOffer but
                    // leaves femaleSelected and maleSelected, which the listeners can still read
                    // through this.
                    if (this.freeBreedOffer == null) {
                        if (this.femaleSelected != null && this.maleSelected != null) {
                            final MessageDialog messageDialog = new MessageDialog(DinoGame.getInstance().mainActivity);
                            messageDialog.setTitleText(R.string.buy_breed_dialog_title);
                            final int calcBreedPrice = this.calcBreedPrice(this.femaleSelected, this.maleSelected);
                            messageDialog.setMessageText(String.format(DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(R.string.buy_breed_dialog_text), Integer.valueOf(calcBreedPrice), DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(R.string.coins))).setNegativeButton(R.string.cancel, new CancelBreedClickListener(this, messageDialog));
                            messageDialog.setPositiveButton(R.string.ok, new BreedCageClickListener(this, messageDialog, calcBreedPrice));
                            messageDialog.show();
                        }
                        this.closeDialog();
                    }
                    else {
                        // With an offer, the free_but_elixir text shows the offer price in
                        // feathers, and this dialog stays open behind the confirmation.
                        final MessageDialog messageDialog = new MessageDialog(DinoGame.getInstance().mainActivity);
                        messageDialog.setTitleText(R.string.buy_breed_dialog_title);
                        messageDialog.setMessageText(String.format(DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(R.string.free_but_elixir), Integer.valueOf(this.freeBreedOffer.price), DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(R.string.feathers))).setNegativeButton(R.string.cancel, new CloseBreedClickListener(this, messageDialog));
                        messageDialog.setPositiveButton(R.string.ok, new FreeBreedClickListener(this, messageDialog));
                        messageDialog.show();
                    }
                }
                else {
                    // With no coin breeds left, the price is config.breedPriceFeathers plus any
                    // offer price; for example 50 and an offer of 20 give 70 feathers.
                    final MessageDialog messageDialog = new MessageDialog(DinoGame.getInstance().mainActivity);
                    messageDialog.setTitleText(R.string.buy_breed_dialog_title);
                    int n = UserDataManager.getInstance().userData.config.breedPriceFeathers;
                    if (this.freeBreedOffer != null) {
                        n += this.freeBreedOffer.price;
                    }
                    messageDialog.setMessageText(String.format(DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(R.string.buy_breed_dialog_text), Integer.valueOf(n), DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(R.string.feathers))).setNegativeButton(R.string.cancel, new CloseBreedClickListener(this, messageDialog));
                    messageDialog.setPositiveButton(R.string.ok, new BreedClickListener(this, messageDialog));
                    messageDialog.show();
                }
            }
            else {
                // Reached when no limit blocks the breed but the two pets are not both picked.
                DinoGame.getInstance().runOnUi(new SelectPetsToastRunnable(this));
            }
        }
        else if (v.getId() == R.id.cross_breed_info_btn) {
            // Opens the info dialog on the main activity, not on this dialog's context.
            new CrossBreedInfoDialog(DinoGame.getInstance().mainActivity).show();
        }
        else if (v.getId() == R.id.elixirBtn && this.canBreed) {
            DinoGame.getInstance().mainActivity.runOnUiThread(new ShowBreedDialogRunnable(this));
        }
    }
    
    
    /**
     * Clears the picks, offer and elixir, blanks both parent images, hides the elixir container
     * and price, and dims the button. Every row in both adapters goes back to full alpha and
     * unblocked, the last highlighted rows get the plain background, and the empty state is
     * recomputed for the checked tab. Any tab other than cats, the logs tab included, uses the dog
     * empty state.
     */
    public void resetSelection() {
        
        femaleSelected = null;
        maleSelected = null;
        freeBreedOffer = null;
        ((ImageView)findViewById(R.id.crossTypeMaleImg)).setImageBitmap(null);
        ((ImageView)findViewById(R.id.crossTypeFemaleImg)).setImageBitmap(null);
        selectedElixir = null;
        ((LinearLayout)findViewById(R.id.elixirMainContainer)).setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        canBreed = false;
        breedButton.getBackground().setAlpha(100);
        if (maleAdapter != null) {
            List items = maleAdapter.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    ((PetLabItem)items.get(i)).getBackground().setAlpha(255);
                    ((PetLabItem)items.get(i)).setBlockedFlag(false);
                }
            }
        }
        if (femaleAdapter != null) {
            List items = femaleAdapter.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    ((PetLabItem)items.get(i)).getBackground().setAlpha(255);
                    ((PetLabItem)items.get(i)).setBlockedFlag(false);
                }
            }
        }
        // The field still points at the row afterwards, so the next pick restores that row's
        // background once more before highlighting the new one.
        if (selectedFemaleItem != null) {
            selectedFemaleItem.setBackgroundResource(R.drawable.item_bg);
            selectedFemaleItem.setPadding(0, 0, 0, 0);
        }
        if (selectedMaleItem != null) {
            selectedMaleItem.setBackgroundResource(R.drawable.item_bg);
            selectedMaleItem.setPadding(0, 0, 0, 0);
        }
        if (catsRadio.isChecked()) {
            updateCatEmptyState();
        }
        else {
            updateDogEmptyState();
        }
    }
    
    /**
     * Swaps the containers and hides the loading text. A new log adapter is built only when
     * pendingList has entries; when it is null or empty, the log ListView keeps whatever adapter
     * it had.
     */
    public void showBreedLogs() {
        
        findViewById(R.id.petsListViewContainer).setVisibility(View.GONE);
        findViewById(R.id.logsListViewContainer).setVisibility(View.VISIBLE);
        
        loadingText.setVisibility(View.INVISIBLE);
        
        if( UserDataManager.getInstance().userData.pendingList != null && UserDataManager.getInstance().userData.pendingList.size() > 0 ) {
            breedLogListView = (ListView)findViewById(R.id.breedLogListView);
            logAdapter = new BreedLogAdapter(context, R.layout.breed_log_item, UserDataManager.getInstance().userData.pendingList);
            // With this set, the adapter's own add, remove and clear calls redraw the list without
            // a separate notify.
            logAdapter.setNotifyOnChange(true);
            breedLogListView.setAdapter(logAdapter);
        }
        
    }
    
    /**
     * Resetting first means no pick from the previous tab survives the switch. The logs tab shows
     * the loading text and either starts loading the user, whose result goes to
     * CrossBreedLogCallback, or posts RefreshBreedRunnable on the UI thread once logs are loaded.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        this.resetSelection();
        if (checkedId == R.id.radioBtn_cats) {
            this.showCatList();
        }
        else if (checkedId == R.id.radioBtn_dogs) {
            this.showDogList();
        }
        else if (checkedId == R.id.radioBtn_logs) {
            this.loadingText.setVisibility(View.VISIBLE);
            if (!logsLoaded) {
                UserDataManager.getInstance().loadUser(this.logsListener);
            }
            else {
                DinoGame.getInstance().runOnUi(new RefreshBreedRunnable(this));
            }
        }
    }
    
    public ElixirItem getSelectedElixir() {
        return selectedElixir;
    }
    
    public void setSelectedElixir(ElixirItem item) {
        selectedElixir = item;
    }
    
    /**
     * Wraps a list of PetLabItem rows that were already inflated, one per pet, and hands each row
     * back as its own view. Clicking a row stores the pick in the outer dialog.
     */
    public class FemalePetAdapter extends ArrayAdapter implements View.OnClickListener
    {
        final BreedDialog outer = BreedDialog.this;
        private List items;
        private Context context;
        private Runnable pendingTask;
        /**
         * Holds the pet of the row most recently bound by getView, not the clicked one; the pick
         * itself is kept in femaleSelected.
         */
        public Parrot2 selectedPet;

        public FemalePetAdapter(Context context, int id, List items) {
            super(context, id, items);
            this.selectedPet = null;
            this.context = context;
            this.items = items;
        }
        
        public List getItems() {
            return this.items;
        }

        /**
         * Posts a NotifyGridRunnable through DinoGame.runOnUi so the redraw happens on the UI
         * thread; pendingTask keeps the last one posted.
         */
        public void refresh() {
            this.pendingTask = new NotifyGridRunnable(this);
            DinoGame.getInstance().runOnUi(this.pendingTask);
        }

        /**
         * convertView is ignored because every position already owns its PetLabItem, so rows are
         * never shared between pets. The click listener is set on each bind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            PetLabItem petLabItem = (PetLabItem)getItem(position);
            petLabItem.setOnClickListener(this);
            ((TextView)petLabItem.findViewById(R.id.petNameOnItem)).setTypeface(FontCache.getLargeFont(BreedDialog.this.context));
            this.selectedPet = ((PetLabItem)this.items.get(position)).getBirdData();
            petLabItem.setBirdData(this.selectedPet);
            ((TextView)petLabItem.findViewById(R.id.petNameOnItem)).setText(petLabItem.getBirdData().name);
            ((TextView)petLabItem.findViewById(R.id.petGene)).setTypeface(FontCache.getSmallFont(BreedDialog.this.context));
            this.selectedPet = ((PetLabItem)this.items.get(position)).getBirdData();
            final String string = DinoGame.getInstance().mainActivity.getResources().getString(R.string.text_gene);
            // A geneHair of exactly "none" is shown as the text_gene prefix followed by "basic";
            // any other value is shown after the prefix as it is.
            if (this.selectedPet.geneHair.equals("none")) {
                ((TextView)petLabItem.findViewById(R.id.petGene)).setText(string + "basic");
            }
            else {
                ((TextView)petLabItem.findViewById(R.id.petGene)).setText(string + this.selectedPet.geneHair);
            }
            // Females load the full bird image, while the male adapter loads a thumbnail.
            petLabItem.loadBirdImage();
            return petLabItem;
        }

        /**
         * Restores the previously highlighted row, and hides the price unless maleSelectionKept is
         * set. It then highlights the clicked row and stores its pet. If a male is already picked,
         * breeding is turned on and the price is shown; for example 10 and 0 coins show 10. The
         * female image always takes the row's bitmap.
         */
        public void onClick(final View v) {
            if (v instanceof PetLabItem) {
                final PetLabItem selectedFemaleItem = (PetLabItem)v;
                if (BreedDialog.this.selectedFemaleItem != null) {
                    BreedDialog.this.selectedFemaleItem.setBackgroundResource(R.drawable.item_bg);
                    BreedDialog.this.selectedFemaleItem.setPadding(0, 0, 0, 0);
                    if (!BreedDialog.this.maleSelectionKept) {
                        BreedDialog.this.priceText.setVisibility(View.GONE);
                    }
                }
                BreedDialog.this.selectedFemaleItem = selectedFemaleItem;
                selectedFemaleItem.setBackgroundResource(R.drawable.item_bg_selected);
                selectedFemaleItem.setPadding(0, 0, 0, 0);
                BreedDialog.this.femaleSelected = ((PetLabItem)v).getBirdData();
                if (BreedDialog.this.maleSelected != null) {
                    // canBreed only records that both pets are picked; the egg and capacity checks
                    // run later in onClick.
                    BreedDialog.this.canBreed = true;
                    BreedDialog.this.breedButton.getBackground().setAlpha(255);
                    BreedDialog.this.priceText.setVisibility(View.VISIBLE);
                    final int calcBreedPrice = BreedDialog.this.calcBreedPrice(BreedDialog.this.femaleSelected, BreedDialog.this.maleSelected);
                    final String format = String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.breed_price), new Object[] { calcBreedPrice });
                    BreedDialog.this.priceText.setText(format);
                }
                ((ImageView)BreedDialog.this.findViewById(R.id.crossTypeFemaleImg)).setImageBitmap(selectedFemaleItem.getImgBmp());
            }
        }
    }
    
    /**
     * Mirrors FemalePetAdapter for the male side: it writes maleSelected and selectedMaleItem,
     * checks femaleSelectionKept and loads thumbnails.
     */
    public class MalePetAdapter extends ArrayAdapter implements View.OnClickListener
    {
        final BreedDialog outer = BreedDialog.this;
        private List items;
        private Context context;
        private Runnable pendingTask;
        /**
         * Like the female adapter, this holds the pet of the last row bound by getView; the pick
         * is in maleSelected.
         */
        public Parrot2 selectedPet;

        public MalePetAdapter(Context context, int id, List items) {
            super(context, id, items);
            this.selectedPet = null;
            this.context = context;
            this.items = items;
        }
        
        public List getItems() {
            return this.items;
        }

        public void refresh() {
            this.pendingTask = new NotifyListRunnable(this);
            DinoGame.getInstance().runOnUi(this.pendingTask);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PetLabItem petLabItem = (PetLabItem)getItem(position);
            petLabItem.setOnClickListener(this);
            ((TextView)petLabItem.findViewById(R.id.petNameOnItem)).setTypeface(FontCache.getLargeFont(BreedDialog.this.context));
            this.selectedPet = ((PetLabItem)this.items.get(position)).getBirdData();
            petLabItem.setBirdData(this.selectedPet);
            ((TextView)petLabItem.findViewById(R.id.petNameOnItem)).setText(petLabItem.getBirdData().name);
            ((TextView)petLabItem.findViewById(R.id.petGene)).setTypeface(FontCache.getSmallFont(BreedDialog.this.context));
            this.selectedPet = ((PetLabItem)this.items.get(position)).getBirdData();
            final String string = DinoGame.getInstance().mainActivity.getResources().getString(R.string.text_gene);
            if (this.selectedPet.geneHair.equals("none")) {
                ((TextView)petLabItem.findViewById(R.id.petGene)).setText(string + "basic");
            }
            else {
                ((TextView)petLabItem.findViewById(R.id.petGene)).setText(string + this.selectedPet.geneHair);
            }
            petLabItem.loadBirdThumb();
            return petLabItem;
        }

        /**
         * The female and male pets are passed to calcBreedPrice in the same order as in the female
         * handler, so the price does not depend on which was clicked last.
         */
        public void onClick(final View v) {
            if (v instanceof PetLabItem) {
                final PetLabItem selectedMaleItem = (PetLabItem)v;
                if (BreedDialog.this.selectedMaleItem != null) {
                    BreedDialog.this.selectedMaleItem.setBackgroundResource(R.drawable.item_bg);
                    BreedDialog.this.selectedMaleItem.setPadding(0, 0, 0, 0);
                    if (!BreedDialog.this.femaleSelectionKept) {
                        BreedDialog.this.priceText.setVisibility(View.GONE);
                    }
                }
                BreedDialog.this.selectedMaleItem = selectedMaleItem;
                selectedMaleItem.setBackgroundResource(R.drawable.item_bg_selected);
                selectedMaleItem.setPadding(0, 0, 0, 0);
                BreedDialog.this.maleSelected = ((PetLabItem)v).getBirdData();
                if (BreedDialog.this.femaleSelected != null) {
                    BreedDialog.this.canBreed = true;
                    BreedDialog.this.breedButton.getBackground().setAlpha(255);
                    BreedDialog.this.priceText.setVisibility(View.VISIBLE);
                    final int calcBreedPrice = BreedDialog.this.calcBreedPrice(BreedDialog.this.femaleSelected, BreedDialog.this.maleSelected);
                    final String format = String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.breed_price), new Object[] { calcBreedPrice });
                    BreedDialog.this.priceText.setText(format);
                }
                ((ImageView)BreedDialog.this.findViewById(R.id.crossTypeMaleImg)).setImageBitmap(selectedMaleItem.getImgBmp());
            }
        }
    }
    
    /**
     * Shows ParrotLineage entries from userData.pendingList. Unlike the pet adapters it reuses
     * convertView, and its context is cast to Activity to inflate rows, so it must be built with
     * an Activity.
     */
    public class BreedLogAdapter extends ArrayAdapter implements View.OnClickListener
    {
        final BreedDialog outer = BreedDialog.this;
        private List items;
        private Context context;
        public Parrot2 selectedPet;
        private Runnable pendingTask;
        
        public BreedLogAdapter(Context context, int id, List items) {
            super(context, id, items);
            this.selectedPet = null;
            this.context = context;
            this.items = items;
        }
        
        /**
         * Posts a NotifyAdapterRunnable on the UI thread, the same way the pet adapters' refresh
         * works.
         */
        public void refreshLog() {
            this.pendingTask = new NotifyAdapterRunnable(this);
            DinoGame.getInstance().runOnUi(this.pendingTask);
        }
        
        /**
         * Fills one log row with mother, father and optional elixir images looked up by id, then
         * chooses the child image. A row taken from convertView is fully rebound here, so no image
         * from another entry stays visible.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ParrotLineage breedLog = (ParrotLineage)this.getItem(position);
            BreedLogItem logItem;
            if (convertView == null) {
                logItem = (BreedLogItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.breed_log_item, null);
            }
            else {
                logItem = (BreedLogItem)convertView;
            }
            ((TextView)logItem.findViewById(R.id.havasarText)).setTypeface(FontCache.getLargeFont(BreedDialog.this.context));
            logItem.setBreedLogData(breedLog);
            logItem.loadBreedLogImage(String.valueOf(breedLog.motherId), R.id.firstPetImg, "http://static.cdn.example/game/birds/");
            logItem.loadBreedLogImage(String.valueOf(breedLog.fatherId), R.id.secondPetImg, "http://static.cdn.example/game/birds/");
            // An elixirId of 0 means no elixir was used, so the slot is hidden rather than left
            // with a stale image from a reused row.
            if (breedLog.elixirId == 0) {
                logItem.findViewById(R.id.elixirImg).setVisibility(View.GONE);
            }
            else {
                logItem.findViewById(R.id.elixirImg).setVisibility(View.VISIBLE);
                logItem.loadBreedLogImage(String.valueOf(breedLog.elixirId), R.id.elixirImg, "http://static.cdn.example/game/resources/elixir/");
            }
            // Find the user's pet born from this breeding, if it still exists
            final ArrayList list = UserDataManager.getInstance().getCurrentParrot().getParrots();
            Parrot2 child = null;
            for (int i = 0; i < list.size(); ++i) {
                if (Integer.valueOf(((Parrot2)list.get(i)).userParrotId).intValue() == breedLog.userParrotId) {
                    child = (Parrot2)list.get(i);
                    break;
                }
            }
            // No living child or any stage other than 1 shows the bird image in the child slot; a
            // child still at stage 1 is drawn from the eggs path through loadChildImage.
            if (child == null) {
                logItem.loadBreedLogImage(String.valueOf(breedLog.parrotId), R.id.childPetImg, "http://static.cdn.example/game/birds/");
            }
            else if (child.stage == 1) {
                logItem.loadChildImage(String.valueOf(breedLog.parrotId), "http://static.cdn.example/game/resources/eggs/");
            }
            else {
                logItem.loadBreedLogImage(String.valueOf(breedLog.parrotId), R.id.childPetImg, "http://static.cdn.example/game/birds/");
            }
            return logItem;
        }
        
        /**
         * Log rows have no click behavior; the method only satisfies the listener interface.
         */
        public void onClick(final View v) {
        }
    }
    
}
