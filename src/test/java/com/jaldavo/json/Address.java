/*
 * Bean holding one city, with an empty constructor and one that sets the city directly.
 */
package com.jaldavo.json;

/**
 * Test bean: a nested bean of Person.
 */
public class Address {
	private String city;

	public Address() {
	}

	public Address(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
