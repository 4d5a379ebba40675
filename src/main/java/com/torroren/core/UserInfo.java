package com.torroren.core;

/**
 * Plain holder with public mutable fields. Every field, including timestamps, role and status, is
 * kept as a String.
 */
public final class UserInfo {

	public String id;
	public String name;
	public String email;
	public String token;
	public String phone;
	public String address;
	public String city;
	public String country;
	public String zip;
	public String state;
	public String avatar;
	public String bio;
	public String website;
	public String createdAt;
	public String updatedAt;
	public String role;
	public String status;

	public UserInfo() {
		super();
	}

	/**
	 * Arguments are assigned in field order. All seventeen are Strings, so two swapped arguments
	 * still compile and go unnoticed.
	 */
	public UserInfo(String id, String name, String email, String token,
			String phone, String address, String city, String country,
			String zip, String state, String avatar, String bio, String website,
			String createdAt, String updatedAt, String role, String status) {
		super();
		this.id = id;
		this.name = name;
		this.email = email;
		this.token = token;
		this.phone = phone;
		this.address = address;
		this.city = city;
		this.country = country;
		this.zip = zip;
		this.state = state;
		this.avatar = avatar;
		this.bio = bio;
		this.website = website;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.role = role;
		this.status = status;
	}

}
