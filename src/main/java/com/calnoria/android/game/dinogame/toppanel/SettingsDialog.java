/*
 * Full-screen settings dialog that copies stored preferences into its toggle buttons and language
 * spinner when built, then writes user changes back to GamePreferences. The constructor stores
 * itself in the static instance field, seeds the music, sound, image-quality and notification
 * toggles, and wires their clicks: music and sound go to separate listener classes, the rest to
 * onClick here. It also applies the small font to every label. show and dismiss are overridden so
 * the visible flag read by isPanelVisible follows the dialog. Spinner picks go through
 * onItemSelected to select, which stores the language and, only when it differs from the one read
 * at construction, resets versions and asks the main activity for dialog 12.
 */
package com.calnoria.android.game.dinogame.toppanel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import java.util.Arrays;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.LanguageNames;
import garteto.dialog.BaseDialog;
import garteto.dialog.HelpDialog;
import garteto.dialog2.FontCache;
import garteto.dialog2.GameConstants;
import garteto.gamestage.GameStage;

public class SettingsDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener, GameConstants {

    public static SettingsDialog instance;
    private boolean visible = false;
    BaseDialog dialogHelper = null;
    private Context context;
    private Typeface typeface;
    private String language, initialLanguage;

    public SettingsDialog(Context context, int theme) {
        super(context, theme);

        // Window features must be requested before setContentView below, because Android rejects
        // them once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A translucent black backdrop, alpha 0x77 out of 0xFF.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(R.layout.top_panel_dialog);

        this.context = context;

        // Each construction overwrites this static handle, so it always points at the most
        // recently built dialog.
        instance = this;

        ToggleButton toggleBtnMusic = (ToggleButton) findViewById(R.id.toggleBtn_music);
        // The toggle is only ever set to checked here; when the preference is off, the toggle
        // keeps its state from the layout.
        if (GamePreferences.getInstance().musicOn) {
            toggleBtnMusic.setChecked(true);
        }
        toggleBtnMusic.setOnClickListener(new MusicToggleListener(this));

        ToggleButton toggleBtnSound = (ToggleButton) findViewById(R.id.toggleBtn_sound);
        if (GamePreferences.getInstance().soundOn) {
            toggleBtnSound.setChecked(true);
        }
        toggleBtnSound.setOnClickListener(new SoundToggleListener(this));

        // The toggle is flipped from its layout state unless getImgQuality(1) returns 2. This
        // matches onClick, where checked maps to quality 1 and unchecked to quality 2.
        if (GamePreferences.getInstance().getImgQuality(1) != 2) {
            ((ToggleButton) findViewById(R.id.toggleBtn_img_quality)).toggle();
        }

        ((ToggleButton) findViewById(R.id.toggleBtn_notification)).setChecked(GamePreferences.getInstance().isNotificationsOn());

        findViewById(R.id.toggleBtn_img_quality).setOnClickListener(this);
        findViewById(R.id.toggleBtn_notification).setOnClickListener(this);
        findViewById(R.id.btn_show_tutorial).setOnClickListener(this);

        this.typeface = FontCache.getSmallFont(context);
        ((Button) findViewById(R.id.btnClose)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_music)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_sound)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_img_quality)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_notification)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_tutorial)).setTypeface(typeface);

        ((TextView) findViewById(R.id.settingsTitle)).setTypeface(typeface);
        ((ToggleButton) findViewById(R.id.toggleBtn_music)).setTypeface(typeface);
        ((ToggleButton) findViewById(R.id.toggleBtn_sound)).setTypeface(typeface);
        ((ToggleButton) findViewById(R.id.toggleBtn_img_quality)).setTypeface(typeface);
        ((ToggleButton) findViewById(R.id.toggleBtn_notification)).setTypeface(typeface);
        ((ToggleButton) findViewById(R.id.btn_show_tutorial)).setTypeface(typeface);

        language = GamePreferences.getInstance().getLanguageNewVersion();
        // initialLanguage stays fixed from here on and is the baseline that onItemSelected
        // compares against to decide isChanged.
        initialLanguage = GamePreferences.getInstance().getLanguageNewVersion();
        Spinner spinner = (Spinner) findViewById(R.id.spinner_language);
        spinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_item, LanguageNames.languages));
        // The stored localized name is turned into its English form to find its index in
        // LanguageNames.languages, the same array the adapter shows. If the name is not found,
        // indexOf yields -1.
        spinner.setSelection(Arrays.asList(LanguageNames.languages).indexOf(LanguageNames.toEnglishName(language)));
        spinner.setOnItemSelectedListener(this);

        Log.e("language", "toppanelmanager: preference lang BEFORE: " + language);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.setPanelVisible(false);
    }

    @Override
    public void show() {
        super.show();
        this.setPanelVisible(true);

    }

    public void togglePanel(boolean boo) {
        if (!boo) {
            this.dismiss();
        } else if (boo) this.show();
    }

    @Override
    public void onClick(View view) {

        // Views are dispatched by id; a click from any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.btnClose:
                this.dismiss();
                break;
            case R.id.toggleBtn_img_quality:
                ToggleButton imgQualityToggle = (ToggleButton) view;
                // Checked maps to quality 1 and unchecked to quality 2, the same mapping the
                // constructor uses when it sets the toggle's initial state.
                if (imgQualityToggle.isChecked()) {
                    GameStage.instance.setImageQuality(1);

                } else {
                    GameStage.instance.setImageQuality(2);
                }

                // Both quality branches end by showing dialog 12, the same dialog id that select
                // uses after a language change.
                DinoGame.getInstance().mainActivity.showDialog(12);

                break;
            case R.id.toggleBtn_notification:
                ToggleButton notificationToggle = (ToggleButton) view;
                GamePreferences.getInstance().setNotificationsOn(notificationToggle.isChecked());
                break;
            case R.id.btn_show_tutorial:
                // The help dialog is shown first, then the panel dismisses itself through
                // togglePanel(false).
                HelpDialog help = new HelpDialog(DinoGame.getInstance().mainActivity);
                help.show();
                togglePanel(false);
                break;
        }
    }

    public boolean isPanelVisible() {
        return visible;
    }

    public void setPanelVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes LanguageNames.languages, the array given to the adapter, so spinner
        // rows and array entries line up.
        language = LanguageNames.languages[position];

        // The English name is converted back to its localized form before it is stored and
        // compared.
        language = LanguageNames.toLocalizedName(language);

        // The case-insensitive comparison is against the language at construction, not the
        // previous pick. So choosing another language and then the original one passes false the
        // second time.
        select(language, !language.equalsIgnoreCase(initialLanguage));

    }

    public void select(String language, boolean isChanged) {
        // The language is written on every call, even when isChanged is false.
        GamePreferences.getInstance().setLanguageNewVersion(language);

        // Resetting versions, clearing the language toast and showing dialog 12 happen only for a
        // real change.
        if (isChanged) {
            GamePreferences.getInstance().resetVersions();
            GamePreferences.getInstance().setLanguageToast(false);
            DinoGame.getInstance().mainActivity.showDialog(12);
        }

    }

    /**
     * Nothing is stored here, so the last written language stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
