/*
 * Sends one stack trace to a reporting server as a URL-encoded form POST, on its own thread so the
 * network call stays off the caller's thread. The constructor only stores the context and the
 * trace, and run does all the work. It reads the package info, builds the form fields, posts them,
 * drains any response body and shuts down the client's connection manager. Every exception is
 * caught and printed, so a failed report never propagates out of run.
 */
package garteto.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import garteto.breeding.GamePreferences;
import garteto.dialog2.GameSettings;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class CrashReporter extends Thread
{
	private final String stackTrace;
	private final Context context;

	CrashReporter(Context context, String stackTrace)
	{
		this.context = context;
		this.stackTrace = stackTrace;
	}

	public void run()
	{
		try
		{
			// Milliseconds since the time GamePreferences records as last in; e.g. 90000 ms
			// becomes 1.5 minutes in the form field below.
			long time = System.currentTimeMillis() - GamePreferences.getInstance().getLastInTime();
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			HttpPost httpPost = new HttpPost(GameSettings.serverUrl("http://reports.example/exception_handler/exception.php"));
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("SECURITY_TOKEN", "YOUR_SECURITY_TOKEN"));
			nameValuePairs.add(new BasicNameValuePair("APPLICATION_VERSION", packageInfo.versionName + "_handledexceptions"));
			nameValuePairs.add(new BasicNameValuePair("APPLICATION_PACKAGE", packageInfo.packageName));
			nameValuePairs.add(new BasicNameValuePair("PHONE_MODEL", android.os.Build.MODEL));
			nameValuePairs.add(new BasicNameValuePair("ANDROID_VERSION", android.os.Build.VERSION.RELEASE));
			nameValuePairs.add(new BasicNameValuePair("APPLICATION_STACKTRACE", stackTrace));
			// The float cast keeps fractions of a minute: 150000 ms gives 2.5, where integer
			// division would give 2.
			nameValuePairs.add(new BasicNameValuePair("ADDITIONAL_DATA", "socialin_id:" + BirdlandApi.userId 
					+ ", play_time_minutes:" + ((float)time/(60*1000))));	
			nameValuePairs.add(new BasicNameValuePair("handled", "1"));
			
			// This UrlEncodedFormEntity constructor declares UnsupportedEncodingException, which
			// is caught below.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			
			// Execute HTTP Post Request
			try
			{
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				// Consuming the body releases the connection before shutdown; a response with no
				// entity is skipped.
				if (entity != null)
				{
					entity.consumeContent();
				}
			}
			finally
			{
				// Runs whether execute succeeds or throws, so the client's connections are
				// released on every path out of the request.
				httpClient.getConnectionManager().shutdown();
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
