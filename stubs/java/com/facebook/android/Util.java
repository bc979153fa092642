// Stand-in for the legacy Facebook SDK Util: only parseJson, which parses for real and turns a
// "false" answer or an "error" key into a FacebookError.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		if (response.equals("false"))
			throw new FacebookError("request failed");
		JSONObject json = new JSONObject(response.equals("true") ? "{\"value\":true}" : response);
		if (json.has("error")) {
			JSONObject error = json.optJSONObject("error");
			if (error == null)
				throw new FacebookError(json.optString("error"));
			throw new FacebookError(error.optString("type") + ": " + error.optString("message"));
		}
		return json;
	}
}
