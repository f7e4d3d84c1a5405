package com.facebook;

/**
 * Stand-in for the Facebook SDK's request error: the message of a refused request.
 */
public class FacebookRequestError {
	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
