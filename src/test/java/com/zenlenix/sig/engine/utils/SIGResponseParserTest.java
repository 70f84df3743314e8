/*
 * Feeds parseServerGameData a JSON text cut off after its first key and expects a
 * SIGCustomException carrying 2017; any other exception fails the test.
 */
package com.zenlenix.sig.engine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zenlenix.sig.engine.exception.SIGCustomException;

import org.junit.Test;

/** An unreadable server answer is refused with its error code. */
public class SIGResponseParserTest {

	@Test
	public void brokenAnswerGivesCode2017() {
		try {
			// fail() is reached only if parsing returns normally.
			new SIGResponseParser().parseServerGameData("{\"status\":");
			fail();
		} catch (SIGCustomException e) {
			assertEquals(2017, e.getErrorCode());
		}
	}
}
