/*
 * Response listener that ignores both success and error, so ServerErrorDialog's wakeWorker call
 * reports nothing back to the user.
 */
package garteto.dialog;

import org.json.JSONObject;

import garteto.api.BirdlandApi;

class EmptyResponseCallback implements BirdlandApi.ResponseListener {
    final ServerErrorDialog dialog;

    EmptyResponseCallback(final ServerErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
    }

    @Override
    public void onError(final String message, final Exception ex) {
    }
}
