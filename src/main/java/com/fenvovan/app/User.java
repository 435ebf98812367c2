/*
 * Serializable value object for the signed-in user, passed between screens as the "user" intent
 * extra. Each field is set once in the constructor and only read afterwards; bgImg is stored but
 * has no getter here.
 */
package com.fenvovan.app;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable across builds of this class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String email;
	private String contactno;
	private String name;
	private String occupation;
	private String state;
	private String city;
	private Integer bgImg;

	public User(String id, String email, String contactno, String name,
			String occupation, String state, String city, Integer bgImg) {
		this.id = id;
		this.email = email;
		this.contactno = contactno;
		this.name = name;
		this.occupation = occupation;
		this.state = state;
		this.city = city;
		this.bgImg = bgImg;
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getContactno() {
		return contactno;
	}

	public String getName() {
		return name;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getState() {
		return state;
	}

	public String getCity() {
		return city;
	}
}
