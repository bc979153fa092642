/*
 * Runnable with the same steps as SetPlayerNameCopyTask: it sets displayName to the name and, only
 * in layout mode 1, reloads the theme background with the flag, current cage theme and name. It
 * then writes displayName into the current parrot's currentTheme, which needs a current parrot.
 */
package garteto.breeding;

import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

class SetPlayerNameTask
  implements Runnable
{
  final ValuesManager manager;
  private final String name;
  private final boolean flag;
  
  SetPlayerNameTask(ValuesManager paramValuesManager, String paramString, boolean paramBoolean)
  {
    this.manager = paramValuesManager;
    this.name = paramString;
    this.flag = paramBoolean;
  }
  
  @Override
  public void run()
  {
    UserDataManager.getInstance().userData.displayName = this.name;
    if (GameSettings.layoutMode == 1)
    {
      GameStage.instance.loadThemeBackground(this.flag, GameStage.instance.currentCageData.currentTheme, this.name);
      UserDataManager.getInstance().getCurrentParrot().currentTheme = UserDataManager.getInstance().userData.displayName;
    }
  }
}
