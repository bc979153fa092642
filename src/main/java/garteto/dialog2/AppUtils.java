/*
 * Static helpers shared by the game's Android and libGDX code: encrypting the device id, choosing
 * a resolution from display metrics, building scene2d labels, toasts and error or rating dialogs,
 * scheduling and cancelling alarms, parsing referrer strings, and small path, pricing, tier and
 * random-pick helpers. Many methods read global state directly, such as the DinoGame singleton,
 * GameStage.instance, GameSettings, GameConstants and UserDataManager, so that state must be set
 * up before they run. Dialog buttons are wired to the small listener classes in this package. The
 * UI-thread toast variant posts a ToastRunnable, which calls the plain showToast.
 */
package garteto.dialog2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.dinogame.AlarmReceiver;
import com.calnoria.android.game.dinogame.BirdlandService;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Random;

import garteto.storage.FileStore;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.dialog.ExitDialog;
import garteto.dialog.MessageDialog;
import garteto.gamestage.GameStage;
import garteto.skeleton.Animation2;
import garteto.skeleton.AnimationStateData;
import garteto.skeleton.Font;
import garteto.wallpaper.BirdWallpaper;

public class AppUtils
{
    /**
     * Set from FontCache on every showToast call and applied to the inflated toast view; no other
     * method reads it.
     */
    private static Typeface toastTypeface;

    /**
     * Reads ANDROID_ID from Settings.System and, when encrypt is true, returns the AES output as
     * hex. When encrypt is false, or the cipher throws (the exception is only printed), the result
     * is the empty string.
     */
    public static String getHashedAndroidId(Context context, boolean encrypt)
    {
        String aId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        String hAId = "";

        if (encrypt)
        {
            try
            {
                hAId = AesCipher.toHexString(AesCipher.getInstance().encrypt(aId));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return hAId;
    }

    /**
     * For every unordered pair of elements from font.b(), calls animationStateData.a once in each
     * direction, passing the second element's a() value times scale. With 3 elements this makes 6
     * calls: (0,1), (1,0), (0,2), (2,0), (1,2), (2,1); fewer than 2 elements make none.
     */
    public static void linkNodes(AnimationStateData animationStateData, Font font, float scale)
    {
        Array<Animation2> boneList = font.b();

        for (int i = 0; i < boneList.size - 1; i++)
        {
            Animation2 b1 = boneList.get(i);

            for (int j = i + 1; j < boneList.size; j++)
            {
                Animation2 b2 = boneList.get(j);
                animationStateData.a(b1, b2, b2.a() * scale);
                animationStateData.a(b2, b1, b1.a() * scale);
            }
        }
    }

    /**
     * Resolves through DinoGame's main activity, so the singleton and its activity must exist
     * before this is called.
     */
    public static String getResourceString(int resId)
    {
        return DinoGame.getInstance().mainActivity.getApplicationContext().getResources().getString(resId);
    }

    /**
     * Overloads without a text argument pass the literal string "null", which the label shows
     * until setText is called.
     */
    public static Label createLabel(String fontKey, AtlasRegion icon)
    {
        return AppUtils.createLabel(fontKey, "null", Color.WHITE, icon);
    }

    public static Label createLabel(String fontKey, String labelTextKey, AtlasRegion icon)
    {
        return AppUtils.createLabel(fontKey, labelTextKey, Color.WHITE, icon);
    }

    /**
     * Instantiates new Label.
     *
     * @param fontKey The font key.
     * @param color   The Color.
     *
     * @return The new Label.
     */
    public static Label createLabel(String fontKey, Color color)
    {
        return AppUtils.createLabel(fontKey, "null", color, null);
    }

    public static Label createLabel(String fontKey)
    {
        return AppUtils.createLabel(fontKey, "null", Color.WHITE, null);
    }

    public static Label createLabel(String fontKey, String labelTextKey, Color color, AtlasRegion icon)
    {
        // The font comes from DinoGame by key, so the key must be one DinoGame can load.
        BitmapFont font = DinoGame.getInstance().loadFont(fontKey);

        Label label = new Label(labelTextKey, new LabelStyle(font, color));

        // With an icon, the label takes the icon's packed size, is positioned by
        // ActorLayout.placeActorHorizontally with offset 0, centres its text, and is shifted 3
        // units in x and 7 in y.
        if (icon != null)
        {
            label.setWidth(icon.packedWidth);
            label.setHeight(icon.packedHeight);
            ActorLayout.placeActorHorizontally(label, icon, 0);
            label.setAlignment(Align.center);
            label.moveBy(3f, 7f);
        }

        // Disabled touch means the label never receives input, so touches reach the actors under
        // it.
        label.setTouchable(Touchable.disabled);
        return label;
    }

    /**
     * Returns GameSettings' screen height, except in a garden cage, where 800 becomes 2048 and 480
     * becomes 1024 while other heights pass through. Every branch assigns h, so the starting -1 is
     * never returned.
     */
    public static int getScreenHeight()
    {
        int h = -1;

        if (GameStage.instance != null && GameStage.instance.currentCageData != null)
        {
            if (GameStage.instance.currentCageData.garden)
            {
                int gardenHeight = GameSettings.screenSize[1];
                if (gardenHeight == 800)
                {
                    gardenHeight = 2048;
                }
                else if (gardenHeight == 480)
                {
                    gardenHeight = 1024;
                }
                h = gardenHeight;
            }
            else
            {
                h = GameSettings.screenSize[1];
            }
        }
        else
        {
            h = GameSettings.screenSize[1];
        }

        return h;
    }

    /**
     * Detects device screen size
     */
    public static final int[] getResolution(Context context)
    {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics display = context.getResources().getDisplayMetrics();

        // Compute the actual diagonal size of screen
        float diagonalMetrics = (float) Math.sqrt((display.widthPixels / display.xdpi) * (display.widthPixels / display.xdpi)
                                                  + (display.heightPixels / display.ydpi) * (display.heightPixels / display.ydpi));

        //just for debugging
        Log.d("devuser", "DISPLAY PARAMS");
        // Logged under the devuser tag; the diagonal is used nowhere else in this method.
        Log.d("devuser", "screen:        " + width + "x" + height);
        Log.d("devuser", "density:       " + display.density);
        Log.d("devuser", "densityDpi:    " + display.densityDpi);
        Log.d("devuser", "XYdpi:         " + display.xdpi + "x" + display.ydpi);
        Log.d("devuser", "scaledDensity: " + display.scaledDensity);
        Log.d("devuser", "diagonal:      " + diagonalMetrics);
        Log.d("devuser", "==============");

        // Exact pass: an entry whose second value equals the pixel width and first value equals
        // the pixel height is returned at once.
        int[] size = {};

        for (int i = 0; i < GameConstants.screenSizes.length; i++)
        {
            size = GameConstants.screenSizes[i];
            final int h = size[1];
            final int w = size[0];
            if (h == width && w == height)
            {
                return size;
            }
        }
        // Assuming that device h is between min and max
        size = GameConstants.screenSizes[0];
        // Otherwise keep the last entry whose first value is below the pixel height; an equal
        // value returns that entry and the first larger one ends the walk. If the first values
        // were 480, 752 and 1200 and the height were 1000, 752's entry would be returned. With no
        // smaller entry the answer stays screenSizes[0].
        for (int i = 0; i < GameConstants.screenSizes.length; i++)
        {
            int[] s = GameConstants.screenSizes[i];
            int h = s[0];
            if (h == height)
            {
                return s;
            }
            else if (h < height)
            {
                size = s;
            }
            else if (h > height)
            {
                return size;
            }
        }
        return size;
    }

    /**
     * Works like getResolution over GameConstants.layoutSizes, except that layoutSizes[2] is
     * replaced by layoutSizes[1] when the screen diagonal is under 7 inches. For 1280x800 pixels
     * at 213 dpi each side is about 6.01 and 3.76 inches, giving a diagonal of about 7.09, so
     * layoutSizes[2] would be kept.
     */
    public static final int[] getAdjustedResolution(Context context)
    {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics display = context.getResources().getDisplayMetrics();

        // Each term is a squared side length in inches, pixels divided by dots per inch; the
        // diagonal is also written to GameSettings.elapsedTime.
        float x = display.widthPixels / display.xdpi * display.widthPixels / display.xdpi;
        float y = display.heightPixels / display.ydpi * display.heightPixels / display.ydpi;

        // Compute the actual diagonal size of screen
        float diagonal = (float) Math.sqrt(x + y);
        GameSettings.elapsedTime = diagonal;

        for (int i = 0; i < GameConstants.layoutSizes.length; i++)
        {
            int[] size = GameConstants.layoutSizes[i];
            final int h = size[1];
            final int w = size[0];
            if (h == width && w == height)
            {
                if (size == GameConstants.layoutSizes[2] && diagonal < 7.0f)
                {
                    return GameConstants.layoutSizes[1];
                }
                else
                {
                    return size;
                }
            }
        }
        // Assuming that device h is between min and max
        int[] size = GameConstants.layoutSizes[0];
        // Same walk as in getResolution, but it breaks instead of returning, so the small-screen
        // replacement below still applies.
        for (int i = 0; i < GameConstants.layoutSizes.length; i++)
        {
            int[] s = GameConstants.layoutSizes[i];
            int h = s[0];

            if (h == height)
            {
                size = s;
                break;
            }

            if (h < height)
            {
                size = s;
            }

            else if (h > height)
            {
                break;
            }
        }

        // equals on arrays compares references; this works because size always holds an element
        // taken from layoutSizes itself.
        if (size.equals(GameConstants.layoutSizes[2]) && diagonal < 7.0f)
        {
            size = GameConstants.layoutSizes[1];
        }
        return size;
    }

    /** Returns whether the device screen orientation is landscape */
    public static boolean isLandscape()
    {
        // BirdWallpaper.display must already be set; a square display counts as not landscape.
        return (BirdWallpaper.display.getWidth() > BirdWallpaper.display.getHeight());
    }

    /** Returns a random entry of the female names list */
    public static String getRandomWord()
    {
        String name = null;
        // Integer MathUtils.random includes both bounds, so 0 to length - 1 can pick any entry.
        int r = MathUtils.random(0, GameConstants.femaleNames.length - 1);
        name = GameConstants.femaleNames[r];

        return name;
    }

    /** Returns a random entry of the male names list */
    public static String getRandomPhrase()
    {
        String name = null;
        int r = MathUtils.random(0, GameConstants.maleNames.length - 1);
        name = GameConstants.maleNames[r];

        return name;
    }

    /**
     * Builds a non-cancelable dialog for an error code: 0 unknown, 1 JSON, 2 client protocol, 3
     * I/O, each getting quit and restart buttons. Code 4 gets a generic text with try-again and
     * Quit buttons and returns early. Any other code sets no explanation but still gets quit and
     * restart.
     */
    public static MessageDialog createErrorDialog(Activity activity, int ecode)
    {
        MessageDialog md = new MessageDialog(activity);

        md.findViewById(R.id.btnSkip).setBackgroundResource(R.drawable.xml_blue_btn_select);
        md.findViewById(R.id.btnSkip).setPadding(15, 8, 15, 8);
        md.findViewById(R.id.btnBuy).setPadding(15, 8, 15, 8);

        md.setCancelable(false);

        if (ecode == 2)
        {
            md.setExplainRes(R.string.error_client_protocol);

        }
        else if (ecode == 3)
        {
            // An I/O error with no mounted SD card gets its own message.
            if (!FileStore.isSdCardMounted())
            {
                md.setExplainRes(R.string.error_io_no_sdcard);
            }
            else
            {
                md.setExplainRes(R.string.error_io);
            }
        }
        else if (ecode == 0)
        {
            md.setExplainRes(R.string.error_unknown);
        }
        else if (ecode == 1)
        {
            md.setExplainRes(R.string.error_json);
        }

        else if (ecode == 4)
        {
            md.setExplainRes(R.string.error);
            // Try again checks connectivity before dismissing; Quit saves player data and kills
            // the process.
            md.setSkipButtonRes(com.facebook.android.R.string.try_again, new RetryClickListener(activity, md)).setBuyButton("Quit", new ExitClickListener());
            return md;
        }

        md = md.setSkipButtonRes(R.string.quit, new QuitClickListener()).setBuyButtonRes(R.string.restart,
                new RestartClickListener());

        return md;
    }

    /**
     * Builds a centred toast from R.layout.toast, whose root must be a TextView because it is cast
     * directly. Creating a Toast needs a thread with a Looper, such as the UI thread.
     */
    public static void showToast(Context context, String message, int duration)
    {
        toastTypeface = FontCache.getSmallFont(context);
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View toast = layoutInflater.inflate(R.layout.toast, null);

        TextView textView = (TextView) toast;
        textView.setTypeface(toastTypeface);
        textView.setText(message);

        final Toast t = new Toast(context);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        t.setView(toast);
        t.show();
    }

    public static void showToast(Context context, int messageId, int duration)
    {
        showToast(context, context.getResources().getString(messageId), duration);
    }

    /**
     * When fromUiThread is true, context must be an Activity, because it is cast to post a
     * ToastRunnable through runOnUiThread; when false, the toast is built on the calling thread.
     */
    public static void showToast(Context context, String message, int duration, boolean fromUiThread)
    {
        if (fromUiThread)
        {
            ((Activity) context).runOnUiThread(new ToastRunnable(context, message, duration));
        }
        else
        {
            showToast(context, message, duration);
        }
    }

    /**
     * Cancel only dismisses the dialog; OK dismisses it and opens the store page through
     * RateClickListener.
     */
    public static void showRatingDialog(Context context)
    {
        MessageDialog messageDialog = new MessageDialog(context);

        messageDialog.setExplain(context.getString(R.string.rating_note))
                     .setSkipButtonRes(R.string.cancel, new DismissClickListener(messageDialog))
                     .setBuyButtonRes(R.string.ok, new RateClickListener(messageDialog, context));

        messageDialog.show();
    }

    /**
     * Returns MD5 of the string's default-charset bytes as 32 lowercase hex digits, or the empty
     * string if MD5 is unavailable.
     */
    public static String md5(String in)
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            BigInteger number = new BigInteger(1, bytes);
            String hex = number.toString(16);
            // BigInteger drops leading zeros, so a digest starting with byte 0x0f prints 31
            // digits; the padding restores 32.
            while (hex.length() < 32)
            {
                hex = "0" + hex;
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {

            e.printStackTrace();
        }
        return "";
    }

    /**
     * Schedules a single start of BirdlandService 24 hours (86,400,000 ms) from now. RTC alarms do
     * not wake a sleeping device, so delivery waits until it wakes.
     */
    public static void scheduleDailyService(Context context)
    {
        Intent intent = new Intent(context, BirdlandService.class);
        // Same class and request code with FLAG_UPDATE_CURRENT, so a later call replaces this
        // alarm instead of adding another. Android 12 and later require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeNow = System.currentTimeMillis();
        alarmManager.set(AlarmManager.RTC, timeNow + (1000 * 60 * 60 * 24), pendingIntent);
    }

    /**
     * Fires a broadcast to AlarmReceiver 5 seconds from now and then every given number of seconds
     * until cancelAlarm runs.
     */
    public static void scheduleRepeatingAlarm(Context context, int seconds)
    {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 1 and the flags must match cancelAlarm, or cancel will not find this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Set a repeating alarm every given number of seconds, starting in 5 seconds
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 5000, seconds * 1000, sender);
    }

    /**
     * Rebuilds the PendingIntent that scheduleRepeatingAlarm registered, so AlarmManager can match
     * it and remove that alarm.
     */
    public static void cancelAlarm(Context context)
    {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Parses "key=value" pairs joined by '&', such as "from=a&to=b&campaign=c&user_id=7". Returns
     * null unless from, to, campaign and a non-empty user_id are all present.
     */
    public static HashMap parseReferrer(String referrer)
    {
        String[] arr = referrer.split("&");

        HashMap<String, String> hashMap = new HashMap<String, String>();

        for (String pair : arr)
        {
            String[] par = pair.split("=");
            if (par.length != 2)
            {
                // Parsing stops at the first malformed pair, dropping every later one. A pair like
                // "to=" splits to one element, because trailing empty strings are removed, so it
                // also ends parsing.
                break;
            }
            hashMap.put(par[0], par[1]);

        }
        boolean from = (hashMap.get("from") != null);
        boolean to = (hashMap.get("to") != null);
        boolean campaign = (hashMap.get("campaign") != null);
        boolean userId = (hashMap.get("user_id") != null && !hashMap.get("user_id").equals(""));

        if (!from || !to || !campaign || !userId)
        {
            Logger.log("Badly formatted referrer missing campaign, from or to");
            hashMap = null;
        }

        return hashMap;
    }

    /**
     * printStackTrace writes the whole trace, including causes, into the StringWriter, which is
     * returned as one string.
     */
    public static String getStackTraceString(Throwable tr)
    {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        tr.printStackTrace(printWriter);

        return result.toString();
    }

    public static ExitDialog createTransparentDialog(Activity context)
    {
        return new ExitDialog(context, R.style.Theme_Transparent);
    }

    public static String getFileName(String fileURL)
    {
        // Returns the text after the last '/', so "a/b/c.png" gives "c.png"; with no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        return fileURL.substring(fileURL.lastIndexOf("/") + 1, fileURL.length());
    }

    /**
     * Keeps the parent folder and file name: "/sdcard/pics/cat.png" gives "pics" plus "/cat.png",
     * which is "pics/cat.png". A path without '/' makes substring(0, -1) throw.
     */
    public static String getLastTwoPathParts(String picturePath)
    {
        String stripBefore = picturePath.substring(0, picturePath.lastIndexOf("/"));
        stripBefore = stripBefore.substring(stripBefore.lastIndexOf("/") + 1, stripBefore.length());
        String stripAfter = picturePath.substring(picturePath.lastIndexOf("/"), picturePath.length());
        return stripBefore + stripAfter;
    }

    public static int scaleToPixels(float val)
    {
        // The speed-up price of val seconds: speedUpMoney per speedUpTime seconds, rounded up. For
        // example, 5 with speedUpTime 100 and speedUpMoney 480 gives 24.
        int value = MathUtils.ceil((val / UserDataManager.getInstance().userData.config.speedUpTime)
                                   * UserDataManager.getInstance().userData.config.speedUpMoney);
        // A result of 0 becomes the full speedUpMoney, not 1.
        value = (value == 0 ? (int) UserDataManager.getInstance().userData.config.speedUpMoney : value);
        return value;
    }

    /**
     * Picks random weighted index. Each index has its own weight value what means,
     * right in some array index with larger weight will be more likely
     * to be returned.
     *
     * @param weights array containing weight values, must be all positive integers,
     *                also at least one of those values must be greater then 0
     *
     * @return weighted random index
     */
    public static int pickWeightedIndex(int[] weights)
    {
        // Walks cumulative weights until they reach the offset. With {2, 3}, offsets 1 to 2 give
        // index 0 and offsets 3 to 5 give index 1.
        Random rand = new Random();

        int randomOffset = 0;
        int weightSum = 0;
        int idx = 0;
        try
        {
            for (int i = 0; i < weights.length; i++)
            {
                weightSum += weights[i];
            }

            // The offset runs from 1 to weightSum inclusive, so each index gets exactly its
            // weight's share.
            randomOffset = rand.nextInt(weightSum) + 1;
            idx = 0;
            for (int i = 0; i < randomOffset; idx++)
            {
                i += weights[idx];
            }
            // idx is incremented once more after the last addition, hence the minus one. Offset 4
            // with {2, 3} adds 2 (idx 1), then 3 (idx 2), and returns 1.
            return idx - 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // After an exception, such as nextInt rejecting a zero sum, the current idx is returned;
        // it is still 0 when the sum is the problem.
        return idx;
    }

    /**
     * Replaces every '$' with a tag chosen by matching the current screen width against the first
     * three screenSizes entries. A width matching none of them also gets 1200_1920. For example,
     * "bg_$.png" on the first size becomes "bg_480_800.png".
     */
    public static String replaceResolutionSuffix(String value)
    {
        if (GameSettings.screenSize[0] == GameConstants.screenSizes[0][0])
        {
            value = value.replace("$", "480_800");
        }
        else if (GameSettings.screenSize[0] == GameConstants.screenSizes[1][0])
        {
            value = value.replace("$", "752_1280");
        }
        else if (GameSettings.screenSize[0] == GameConstants.screenSizes[2][0])
        {
            value = value.replace("$", "1200_1920");
        }
        else
        {
            value = value.replace("$", "1200_1920");
        }
        return value;
    }

    /**
     * Tiers by how much food is missing from the current cage: below a third of foodStep gives 0,
     * below two thirds gives 1, otherwise 2. With foodStep 30, missing 5 gives 0, 15 gives 1 and
     * 25 gives 2. GameStage.instance and its cage must be set.
     */
    public static int getQualityTier()
    {
        int tier = 0;
        Cage currentCage = GameStage.instance.currentCageData;
        float d = (currentCage.maxFood - currentCage.getCurrentFood());
        if (d >= currentCage.foodStep / 3.0f && d < 2.0f * currentCage.foodStep / 3.0f)
        {
            tier = 1;
        }
        else if (d >= 2.0f * currentCage.foodStep / 3.0f)
        {
            tier = 2;
        }
        return tier;
    }

    /**
     * Groups levels in pairs: 1 and 2 give 1, 3 and 4 give 2, 5 or more give 3, and zero or
     * negative values give 0.
     */
    public static int mapToTier(int tier)
    {
        int result = 0;

        if (tier >= 1 && tier <= 2)
        {
            result = 1;
        }
        else if (tier >= 3 && tier <= 4)
        {
            result = 2;
        }
        else if (tier >= 5)
        {
            result = 3;
        }

        return result;
    }

    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so a model must repeat the manufacturer exactly to be used
        // alone. Manufacturer "Google" with model "Pixel 7" gives "Google Pixel 7".
        if (model.startsWith(manufacturer))
        {
            return capitalizeWords(model);
        }
        else if (manufacturer.equalsIgnoreCase("HTC"))
        {
            // make sure "HTC" is fully capitalized.
            return "HTC " + model;
        }
        else
        {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace, so "lg electronics"
     * gives "Lg Electronics". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String s)
    {
        if (TextUtils.isEmpty(s))
        {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr)
        {
            // A non-letter leaves capitalizeNext set, so in "3d" the 'd' becomes 'D'.
            if (capitalizeNext && Character.isLetter(c))
            {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            }
            else if (Character.isWhitespace(c))
            {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }
}
