// Stand-in for the Facebook SDK 3.x GraphUser, over its JSON. standIn() is the local account that
// every stand-in Facebook sign-in uses: system property "standin.facebook.user" = "id:name" or
// "id:name:email" (default "100001:Local Tester"); the link and, when left out, the email are
// made from the id.
package com.facebook.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphUser {

	private final JSONObject json;

	public GraphUser(JSONObject json) {
		this.json = json;
	}

	public static GraphUser standIn() {
		String[] p = System.getProperty("standin.facebook.user", "100001:Local Tester").split(":", 3);
		JSONObject json = new JSONObject();
		try {
			json.put("id", p[0]);
			json.put("name", p.length > 1 ? p[1] : p[0]);
			json.put("link", "https://www.facebook.com/" + p[0]);
			json.put("email", p.length > 2 ? p[2] : p[0] + "@standin.invalid");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new GraphUser(json);
	}

	public String getId() {
		return json.optString("id");
	}

	public String getName() {
		return json.optString("name");
	}

	public String getLink() {
		return json.optString("link");
	}

	public Object getProperty(String name) {
		return json.opt(name);
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
