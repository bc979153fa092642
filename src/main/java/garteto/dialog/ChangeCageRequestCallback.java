/*
 * Reacts to the server's answer to a cage change. On success it closes the loading indicator,
 * queues a success toast on the UI thread and queues MoveBirdToCageTask on the render thread.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import org.json.JSONObject;

class ChangeCageRequestCallback implements BirdlandApi.ResponseListener {
    final BirdSelectCallback outer;
    /**
     * Holds the target cage id from onCageSelected, not a bird id.
     */
    private final String birdId;
    
    ChangeCageRequestCallback(BirdSelectCallback birdSelectCallback, String id) {
        super();
        outer = birdSelectCallback;
        birdId = id;
    }

    @Override
    public void onSuccess(JSONObject json) {
        DinoGame.getInstance().mainActivity.dismissLoading();
        DinoGame.getInstance().runOnUi(new ShowChangeCageSuccessTask(this));
        // The local move runs only after the server accepts the change.
        DinoGame.getInstance().postToRender(new MoveBirdToCageTask(this, birdId));
    }

    @Override
    public void onError(String error, Exception e) {

    }

}
