// Stand-in for the legacy Facebook SDK DialogError: a login dialog's failure.
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
	}
}
