// Stand-in for the Facebook SDK 3.x Response: only the error (a message here) is read.
package com.facebook;

public class Response {

	private final String error;

	Response(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
