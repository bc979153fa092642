/*
 * Callback for the rename request sent by EditNameActionListener. On success it stores the new
 * name in the bird's local data; on error it only logs the response text and the exception.
 */
package com.calnoria.android.game.dinogame.activity;

import com.socialin.android.Logger;
import garteto.api.BirdlandApi;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;

import org.json.JSONObject;

class RenameResponseListener
  implements BirdlandApi.ResponseListener
{
  final EditNameActionListener owner;
  private final CharacterActor bird;
  private final String name;

  RenameResponseListener(EditNameActionListener paramEditNameActionListener, CharacterActor paramCharacterActor, String paramString)
  {
    this.owner = paramEditNameActionListener;
    this.bird = paramCharacterActor;
    this.name = paramString;
  }

  @Override
  public void onError(String paramString, Exception paramException)
  {
    Logger.error("error rename , response: " + paramString + " e: " + paramException);
  }

  @Override
  public void onSuccess(JSONObject paramJSONObject)
  {
    // The local name changes only after the server accepts the request, so a failed request leaves
    // the old name in place.
    this.bird.dinoData.name = this.name;
    if ((this.bird instanceof Bird));
  }
}
