/*
 * Plain holder for one follower: the four-argument constructor sets enabled to "true", and the
 * no-argument one leaves every field null.
 */
package com.torroren.core;

public final class Follower {

	public String id;
	public String username;
	public String thumbnail;
	public String verified;
	public String enabled;

	public Follower() {
		super();
	}

	public Follower(String id, String username, String thumbnail,
			String verified) {
		super();
		this.id = id;
		this.username = username;
		this.thumbnail = thumbnail;
		this.verified = verified;
		this.enabled = "true";
	}

}
