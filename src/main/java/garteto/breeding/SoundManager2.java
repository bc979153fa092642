package garteto.breeding;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.socialin.android.Logger;

import java.util.HashMap;
import java.util.Iterator;

import garteto.cage.Parrot2;

/**
 * Plays the game's tracks by name from snd/<name>.ogg: one-shot effects such as button_click or
 * eating while sound is enabled, looping tracks such as tgdin or normalsoundtrack while the music
 * preference is on. Each track is opened once and kept.
 */
public class SoundManager2 {

	private static SoundManager2 instance;

	/**
	 * The sound preference; GamePreferences keeps it in step.
	 */
	public boolean enabled = true;

	private final HashMap<String, Music> tracks = new HashMap<String, Music>();

	private SoundManager2() {
	}

	public static synchronized SoundManager2 getInstance() {
		if (instance == null) {
			instance = new SoundManager2();
		}
		return instance;
	}

	/**
	 * The track of that name, opened on first use; null when the file can not be opened.
	 */
	public synchronized Music getMusic(String name) {
		Music music = tracks.get(name);
		if (music == null) {
			try {
				music = Gdx.audio.newMusic(Gdx.files.internal("snd/" + name + ".ogg"));
				tracks.put(name, music);
			} catch (Exception e) {
				Logger.error("can not open snd/" + name + ".ogg", e);
			}
		}
		return music;
	}

	public void playMusic(String name, boolean loop) {
		if (loop ? !GamePreferences.getInstance().musicOn : !enabled) {
			return;
		}
		Music music = getMusic(name);
		if (music != null) {
			music.setLooping(loop);
			music.play();
		}
	}

	public void stopMusic(Music music) {
		if (music != null) {
			music.stop();
		}
	}

	public synchronized void stopMusicByName(String name) {
		stopMusic(tracks.get(name));
	}

	public void stopMusicByName(Sound sound) {
		if (sound != null) {
			sound.stop();
		}
	}

	public void playSound(Sound sound) {
		if (enabled && sound != null) {
			sound.play();
		}
	}

	/**
	 * A bird's own call, named by its sound; a bird without one stays silent.
	 */
	public void playRoar(String sound) {
		if (sound != null && sound.length() > 0) {
			playMusic(sound, false);
		}
	}

	/**
	 * Ends the track a bird started for its current action.
	 */
	public void stopGroupMusic(String name, Parrot2 bird) {
		stopMusicByName(name);
	}

	/**
	 * Frees the opened tracks. With keepLoops set, looping tracks (the theme music) are only
	 * paused and kept, and the effects are freed.
	 */
	public synchronized void releaseAll(boolean keepLoops) {
		Iterator<Music> it = tracks.values().iterator();
		while (it.hasNext()) {
			Music music = it.next();
			if (keepLoops && music.isLooping()) {
				music.pause();
			} else {
				music.dispose();
				it.remove();
			}
		}
	}
}
