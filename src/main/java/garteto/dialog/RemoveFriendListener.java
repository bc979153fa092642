/*
 * Handles OK on the remove-friend confirmation: it closes the popup, shows a loading indicator and
 * asks BirdlandApi to remove the friend, with RemoveNeighborCallback handling the result.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.cage.UserInfo;
import garteto.api.BirdlandApi;

class RemoveFriendListener
  implements View.OnClickListener
{
  final FriendsDialog dialog;
  private final MessageDialog popup;
  private final UserInfo friend;

  RemoveFriendListener(FriendsDialog friendsDialog, MessageDialog messageDialog, UserInfo removeFriend)
  {
    this.dialog = friendsDialog;
    this.popup = messageDialog; this.friend = removeFriend;
  }

  @Override
  public void onClick(View v) {
    this.popup.dismiss();
    DinoGame.getInstance().mainActivity.showLoading("");
    // Only the userId of the UserInfo captured when the popup was built is sent.
    BirdlandApi.removeNeighbor(this.friend.userId, new RemoveNeighborCallback(this, this.friend));
  }
}
