package com.zenlenix.sig.engine.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The registration dialog's checks: each rejected input leads to its "Invalid ..." message. */
public class SIGInputFieldsValidatorTest {

	private final SIGInputFieldsValidator validator = new SIGInputFieldsValidator();

	@Test
	public void rejectsBadNamesAndPasswords() {
		assertTrue(validator.validateName("Don_Vito7"));
		assertFalse(validator.validateName(""));
		assertFalse(validator.validateName("ab"));
		assertFalse(validator.validateName("Don Vito"));
		assertFalse(validator.validateName("averyveryverylongname21"));

		assertTrue(validator.validatePassword("s3cret!"));
		assertFalse(validator.validatePassword("12345"));
		assertFalse(validator.validatePassword("pass word"));
		assertFalse(validator.validatePassword("012345678901234567890"));
	}

	@Test
	public void rejectsBadEmailAddresses() {
		assertTrue(validator.validateEmailAddress("vito.c@mail.example.com"));
		assertFalse(validator.validateEmailAddress(""));
		assertFalse(validator.validateEmailAddress("vito"));
		assertFalse(validator.validateEmailAddress("vito@example"));
		assertFalse(validator.validateEmailAddress("@example.com"));
		assertFalse(validator.validateEmailAddress("vito@@example.com"));
	}
}
