package com.facebook;

/**
 * Stand-in for the Facebook SDK's response: null error when the request succeeded.
 */
public class Response {
	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
