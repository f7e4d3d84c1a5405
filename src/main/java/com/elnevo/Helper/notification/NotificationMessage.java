package com.elnevo.Helper.notification;

import java.io.Serializable;

/**
 * A message to post once its mark, a time in epoch milliseconds, has passed.
 */
public class NotificationMessage implements Serializable {
	/**
	 * Keep this at 1, or messages serialized earlier no longer read back.
	 */
	private static final long serialVersionUID = 1L;
	private final String message;
	private final long mark;

	public NotificationMessage(String message, long mark) {
		this.message = message;
		this.mark = mark;
	}

	public String getMessage() {
		return message;
	}

	public long getMark() {
		return mark;
	}
}
