/*
 * Plain holder with public mutable fields that pairs an integer code with a message and a detail
 * string.
 */
package com.torroren.core;

public final class CodeMessage {

	public int code;
	public String message;
	public String detail;

	public CodeMessage() {
		super();
	}

	public CodeMessage(int code, String message, String detail) {
		super();
		this.code = code;
		this.message = message;
		this.detail = detail;
	}

}
