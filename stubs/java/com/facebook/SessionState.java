package com.facebook;

/**
 * Stand-in for the Facebook SDK's session states (sign-in service, not reachable here).
 */
public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
