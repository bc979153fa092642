/*
 * Single shared instance that turns named sound events into actions on creatures and keeps a
 * reference count behind a playing flag.
 */
package garteto.breeding;

import garteto.runner.CharacterActor;

public class SoundManager
{
  private static SoundManager instance;
  public boolean playing = false;
  public int refCount = 0;

  private SoundManager() {}
  
  public static SoundManager getInstance()
  {
    if (instance == null)
      instance = new SoundManager();
    return instance;
  }
  
  /**
   * For "sound" the creature's roar is played through SoundManager2, for "roar" the creature's
   * onStop is called, and any other name does nothing; the object must be a CharacterActor.
   */
  public void playEffect(String paramString, Object paramObject)
  {
    if (paramString.equals("sound"))
      SoundManager2.getInstance().playRoar(((CharacterActor)paramObject).dinoData.sound);
    while (!paramString.equals("roar"))
      return;
    ((CharacterActor)paramObject).onStop();
  }
  
  /**
   * Each release lowers refCount by one, and at zero or below the count is clamped to 0 and
   * playing is cleared; e.g. from 1 it drops to 0 and clears playing, while from 3 it only drops
   * to 2.
   */
  public void release()
  {
    this.refCount = (-1 + this.refCount);
    if (this.refCount <= 0)
    {
      this.refCount = 0;
      this.playing = false;
    }
  }
}
