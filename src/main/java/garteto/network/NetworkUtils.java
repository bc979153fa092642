package garteto.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import garteto.storage.FileStore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class NetworkUtils
{
	/**
	 * True when the device has a network connection that is up or coming up.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * The response body as UTF-8 text; an empty string when the response has no body.
	 */
	public static String readResponse(HttpResponse response) throws IOException
	{
		HttpEntity entity = response.getEntity();
		return entity == null ? "" : FileStore.readString(entity.getContent());
	}
}
