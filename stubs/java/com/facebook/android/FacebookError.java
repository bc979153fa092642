// Stand-in for the legacy Facebook SDK FacebookError: an error the Graph API answered with.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
