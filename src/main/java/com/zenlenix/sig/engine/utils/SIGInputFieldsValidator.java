/*
 * Each check uses String.matches, which must match the whole string, so any extra leading or
 * trailing character fails, and a null argument throws NullPointerException.
 */
package com.zenlenix.sig.engine.utils;

/**
 * Registration field rules: name 3-20 letters, digits or '_'; password 6-20 characters without
 * spaces; e-mail as name@domain.tld.
 */
public class SIGInputFieldsValidator {

	public boolean validateName(String name) {
		return name.matches("[A-Za-z0-9_]{3,20}");
	}

	public boolean validatePassword(String password) {
		// Example: "pass word" fails on the space, "abc12" on length.
		return password.matches("\\S{6,20}");
	}

	public boolean validateEmailAddress(String email) {
		return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}
}
