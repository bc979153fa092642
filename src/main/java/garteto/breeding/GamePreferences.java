/*
 * Stores game settings, counters, ids, version stamps and one-off flags in one private
 * SharedPreferences store, reached through a single shared instance. loadPreferences must run
 * first, because it opens the store and the one editor that every other method reads or writes,
 * and both are null until then. Getters read the store on each call, so they return the last
 * committed value. Only musicOn and soundOn are also kept in fields. Every setter except setUserId
 * commits at once, and setUserId only stages its value on the shared editor.
 */
package garteto.breeding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.UserProfile;
import garteto.dialog2.GameConstants;

public class GamePreferences {

	/**
	 * Both are null until loadPreferences runs. All writes reuse the one editor, so changes staged
	 * by any method are written together by the next commit made anywhere in this class.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Mirrors "preference.music" (true when never saved). It is filled by loadPreferences with
	 * fromPlayer true and then updated by toggleMusic.
	 */
	public boolean musicOn;

	/**
	 * Mirrors "preference.sound". Each change made here is copied into SoundManager2's enabled
	 * flag so the two stay equal.
	 */
	public boolean soundOn;

	private static GamePreferences instance;
	public static GamePreferences getInstance() {
		if(instance == null) {
			instance = new GamePreferences();
		}
		return instance;
	}
	
	/**
	 * Replaces the store and editor handles, which drops anything still staged on the old editor.
	 * With fromPlayer false, musicOn and soundOn keep their current values, which are false on a
	 * fresh instance.
	 */
	public void loadPreferences(Context context, boolean fromPlayer) {
		prefs = context.getSharedPreferences("activity.MainActivity", Activity.MODE_PRIVATE);
        editor = prefs.edit();

        if(fromPlayer) {
	        musicOn = prefs.getBoolean("preference.music", true);
	        soundOn = prefs.getBoolean("preference.sound", true);
	        SoundManager2.getInstance().enabled = soundOn;
        }
	}
	
	/**
	 * The new state is the opposite of whether the music is playing right now, not the opposite of
	 * musicOn, so the saved flag follows real playback. Playing music is paused and saved as
	 * false, and stopped music is played and saved as true. A null music changes neither the field
	 * nor the store.
	 */
	public void toggleMusic(Music music) {
		if(music != null) {
			musicOn = music.isPlaying();
			musicOn = !musicOn;
            editor.putBoolean("preference.music", musicOn).commit();
            if (musicOn) {
                music.play();
            } else {
                music.pause();
            }
		}
	}
	
	/**
	 * Flips the field rather than the stored value, so the result is only right when the field
	 * already matches the store, as loadPreferences with fromPlayer true ensures.
	 */
	public void toggleSound() {
		soundOn = !soundOn;
        editor.putBoolean("preference.sound", soundOn).commit();
        SoundManager2.getInstance().enabled = soundOn;
	}
	
	/**
	 * Reads the store rather than soundOn, so it reflects the last committed toggle even on an
	 * instance loaded with fromPlayer false.
	 */
	public boolean isSoundOn() {
		return prefs.getBoolean("preference.sound", true);
	}
	
	/**
	 * -1 means "no saved value": it is the default here and also what resetCounters writes, so a
	 * reset counter and a never-saved one read back the same.
	 */
	public int getCoins() {
		return prefs.getInt("preference.coins", -1);
	}

	public int getFeathers() {
		return prefs.getInt("preference.feather", -1);
	}
	
	public int getExperience() {
		return prefs.getInt("preference.experience", -1);
	}
	
	public void setTxtQuality(int txtQuality) {
		editor.putInt("preference.txt.quality", txtQuality).commit();
	}
	
	/**
	 * The caller supplies the fallback, which is returned when no quality has been saved.
	 */
	public int getImgQuality(int defaultGraphicsQuality) {
		return prefs.getInt("preference.img.quality", defaultGraphicsQuality);
	}
	
	public void setImgQuality(int imgQuality) {
		editor.putInt("preference.img.quality", imgQuality).commit();
	}
	
	public int getAnimQuality(int defaultGraphicsQuality) {
		return prefs.getInt("preference.anim.quality", defaultGraphicsQuality);
	}

	/**
	 * Puts all three counters back to the -1 default in a single commit.
	 */
	public void resetCounters() {
		editor.putInt("preference.coins", -1);
		editor.putInt("preference.feather", -1);
		editor.putInt("preference.experience", -1);
		editor.commit();
	}
	
	public String getUserId() {
		return prefs.getString("preference.user.id", "-1");
	}

	/**
	 * Only staged on the editor. The value reaches storage with the next commit by any method
	 * here, and is lost if loadPreferences swaps in a new editor first.
	 */
	public void setUserId(String userId) {
		editor.putString("preference.user.id", userId);
	}
	
	public String getBirdlandUserId() {
		return prefs.getString("preference.birdland.user.id", null);
	}

	public void setBirdlandUserId(String birdlandUserId) {
		editor.putString("preference.birdland.user.id", birdlandUserId).commit();
	}
	
	/**
	 * Does nothing unless both the UserDataManager and DinoGame instances exist. The three flags
	 * choose which counters are copied, with coins taken from moneyBackup. The two ids and the
	 * current time as last-in are written every time, and everything goes out in one commit
	 * together with anything staged earlier.
	 */
	public void saveFromPlayer(boolean experience, boolean coins, boolean feathers) {
		if(UserDataManager.getInstance() != null && DinoGame.getInstance() != null) {
			UserProfile profile = UserDataManager.getInstance().userData;
	        if(coins) {
	        	editor.putInt("preference.coins", profile.moneyBackup);		        	
	        }
	        
	        if(feathers) {
	        	editor.putInt("preference.feather", profile.feathers);		        	
	        }
	        
	        if(experience) {
	        	editor.putInt("preference.experience", profile.experience);		        	
	        }
	        
	        // The profile name goes under the user id key and the profile's userId goes under the
	        // birdland key, and getUserId and getBirdlandUserId read them back in that pairing.
	        editor.putString("preference.user.id", profile.profileName);
	        editor.putString("preference.birdland.user.id", profile.userId);
	        editor.putLong("preference.last.in", System.currentTimeMillis());
	        editor.commit();
		}
	}

	/**
	 * -1 means no time has been saved. Saved values are milliseconds from
	 * System.currentTimeMillis.
	 */
	public long getLastInTime() {
		return prefs.getLong("preference.last.in", -1);
	}
	
	public void setLastInTime(long timeIn) {
		editor.putLong("preference.last.in", timeIn);
		editor.commit();
	}

	/**
	 * Keys are matched as exact strings, so this key and every other key string here must stay as
	 * written, or values saved under them are no longer found.
	 */
	public boolean isNotificationsOn() {
		return prefs.getBoolean("preference.notificatins.on", true);
	}
	
	public void setNotificationsOn(boolean value) {
		editor.putBoolean("preference.notificatins.on", value);
		editor.commit();
	}
	

	public boolean isSendNotifications() {
		return prefs.getBoolean("preference.send.notifications", true);
	}
	
	public void setSendNotifications(boolean value) {
		editor.putBoolean("preference.send.notifications", value);
		editor.commit();
	}

	public boolean isFirstTime() {
		return prefs.getBoolean("preference.is.first.time", true);
	}
	
	public void setFirstTime(boolean isFirstTime) {
		editor.putBoolean("preference.is.first.time", isFirstTime);
		editor.commit();
	}


	public int getShopItemsVersion() {
		return prefs.getInt("preference.shop.items.version", -1);
	}
	
	public void setShopItemsVersion(int version) {
		editor.putInt("preference.shop.items.version", version).commit();
	}
	
	public int getGoalVersion() {
		return prefs.getInt("preference.goal.version", -1);
	}
	
	public void setGoalVersion(int version) {
		editor.putInt("preference.goal.version", version).commit();
	}
	
	/**
	 * Each setter commits separately, so this makes two commits, and afterwards both versions read
	 * back as -1, the same as never set.
	 */
	public void resetVersions() {
		setGoalVersion(-1);
		setShopItemsVersion(-1);
	}
	
	public boolean isShowTooManyBirdTypesDialog() {
		return prefs.getBoolean("preference.show.too.many.bird.types.dialog", true);
	}
	
	public void setShowTooManyBirdTypesDialog(boolean value) {
		editor.putBoolean("preference.show.too.many.bird.types.dialog", value).commit();
	}
	
	public int getWallpaperShowCount() {
		return prefs.getInt("preference.wallpaper.show.count", 0);
	}
	
	public boolean isJustConnected() {
		return prefs.getBoolean("preference.just.connected", false);
	}
	
	public void setJustConnected(boolean value) {
		editor.putBoolean("preference.just.connected", value).commit();
	}
	
	public boolean hasName() {
		return prefs.getBoolean("preference.has.name", false);
	}

	public void setHasName(boolean value) {
		editor.putBoolean("preference.has.name", value).commit();
	}

	/**
	 * Negative stored values are clamped, so a stored -3 reads back as 0, the same as no value.
	 */
	public int getItemsDataVersion() {
		int r = prefs.getInt("preference.items.data.version", 0);
		return r >= 0 ? r : 0;
	}

	public void setItemsDataVersion(int value) {
		editor.putInt("preference.items.data.version", value).commit();
	}
	
	public int getCollectionVersion() {
		return prefs.getInt("preference.collection.version", -1);
	}
	
	public void setCollectionVersion(int value) {
		editor.putInt("preference.collection.version", value).commit();
	}
	
	/**
	 * Falls back to the first code in GameConstants.languageCodes when no language has been saved.
	 */
	public String getLanguageNewVersion() {
		return prefs.getString("preference.language.newversion", GameConstants.languageCodes[0]);
	}
	
	public void setLanguageNewVersion(String selectedLanguage) {
		editor.putString("preference.language.newversion", selectedLanguage).commit();
	}
	
	public boolean isLanguageToast() {
		return prefs.getBoolean("preference.language.toast", true);
	}
	
	public void setLanguageToast(boolean selectedLanguage) {
		editor.putBoolean("preference.language.toast", selectedLanguage).commit();
	}

	public void setHasEasterItem(boolean easterItem) {
		editor.putBoolean("preference.has.easter_item", easterItem).commit();
		
	}

	public boolean sawEasterDialog() {
		return prefs.getBoolean("preference.saw_easter_dialog", false);
	}

	public void setSawEasterDialog(boolean sawDialog) {
		editor.putBoolean("preference.saw_easter_dialog", sawDialog).commit();		
	}
	
	public boolean isUnlockedConnected() {
		return prefs.getBoolean("preference.unlocked.connected", false);
	}
	
	public void setUnlockedConnected(boolean value) {
		editor.putBoolean("preference.unlocked.connected", value).commit();
	}
	

	public boolean isRouletteGoodsSynched() {
		return prefs.getBoolean("preference.roulette.goods.synched", false);
	}
	
	public void setRouletteGoodsSynched(boolean value) {
		editor.putBoolean("preference.roulette.goods.synched", value).commit();
	}
	
	public int getSpecialCollectionRewardCursor() {
		return prefs.getInt("preference.special.collection.reward.cursor", 0);
	}
	
	public void setSpecialCollectionRewardCursor(int value) {
		editor.putInt("preference.special.collection.reward.cursor", value).commit();
	}

	public boolean isShowGooglePlusRestoreDialog() {
		return prefs.getBoolean("preference.show.google.plus.restore.dialog", false);
	}

	public void setShowGooglePlusRestoreDialog(boolean showGooglePlusResotre) {
		editor.putBoolean("preference.show.google.plus.restore.dialog", showGooglePlusResotre).commit();
	}

	public boolean isShowGooglePlusConnectDialog() {
		return prefs.getBoolean("preference.show.google.plus.connect.dialog", false);
	}

	public void setShowGooglePlusConnectDialog(boolean showGooglePlusResotre) {
		editor.putBoolean("preference.show.google.plus.connect.dialog", showGooglePlusResotre).commit();
	}

	public boolean isShowBreedInfoDialog() {
		return prefs.getBoolean("preference.show.breed.info.dialog", false);
	}

	public void setShowBreedInfoDialog(boolean showBreedInfoDialog) {
		editor.putBoolean("preference.show.breed.info.dialog", showBreedInfoDialog).commit();
	}

	/**
	 * Returns an empty string when nothing is saved. No method in this class writes this key, and
	 * RaceManager.loadParrots sends the value to getParrotsForRace.
	 */
	public String getRacingPlayed() {
		return prefs.getString("preference.racing.played", "");
	}

	public boolean isShowRacingTutorialDialog() {
		return prefs.getBoolean("preference.show.racing.tutorial.dialog", false);		
	}

	public void setShowRacingTutorialDialog(boolean showRacingTutorialDialog) {
		editor.putBoolean("preference.show.racing.tutorial.dialog", showRacingTutorialDialog).commit();		
	}
	
	public void setVersionCode(int cur) {
		editor.putInt("preferince.version.code", cur).commit();
	}
	
	public int getVersionCode() {
		return prefs.getInt("preferince.version.code", 1);
	}
	
	public String getUtmSource() {
		return prefs.getString("preference.utm.source", "");
	}
	
	public void setUtmSource(String source) {
		editor.putString("preference.utm.source", source).commit();
	}
	
	public String getUtmMedium() {
		return prefs.getString("preference.utm.medium", "");
	}
	
	public void setUtmMedium(String source) {
		editor.putString("preference.utm.medium", source).commit();
	}

	
	public String getUtmContent() {
		return prefs.getString("preference.utm.content", "");
	}
	
	public void setUtmContent(String source) {
		editor.putString("preference.utm.content", source).commit();
	}
	
	public String getUtmReferrer() {
		return prefs.getString("preference.utm.referrer", "");
	}
	
	public void setUtmReferrer(String source) {
		editor.putString("preference.utm.referrer", source).commit();
	}
	
	/**
	 * The index is appended to the key, so each index keeps its own counter: index 2 uses
	 * "preference.interstatial.ad.count.2". Counters default to 0 and served flags to false.
	 */
	public void setInterstitialAdCount(int index, int value) {
		editor.putInt("preference.interstatial.ad.count." + index, value).commit();
	}
	
	public int getInterstitialAdCount(int index) {
		return prefs.getInt("preference.interstatial.ad.count." + index, 0);
	}
	
	public void setInterstitialAdServed(int index, boolean value) {
		editor.putBoolean("preference.interstatial.ad.served." + index, value).commit();
	}
	
	public boolean isInterstitialAdServed(int index) {
		return prefs.getBoolean("preference.interstatial.ad.served." + index, false);
	}	
}
