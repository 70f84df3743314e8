package com.zenlenix.sig.engine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;

import org.junit.Test;

/** The envelope of a server answer as the bank dialog reads it. */
public class SIGResponseParserTest {

	@Test
	public void readsEnvelopeAndUserData() throws SIGCustomException {
		SIGServerResponse r = new SIGResponseParser().parseServerGameData(
				"{\"status\":true,\"statusCode\":114,\"message\":\"Cash withdrawn\","
						+ "\"data\":{\"userData\":{\"cash\":1500,\"cashInBank\":200}}}");
		assertTrue(r.getStatus());
		assertEquals(114, r.getStatusCode());
		assertEquals("Cash withdrawn", r.getMessage());
		assertEquals(1500, r.getData().getUserData().getCash());
		assertEquals(200, r.getData().getUserData().getCashInBank());
		assertNull(r.getMarketeURL());
	}

	@Test
	public void brokenAnswerGivesCode2017() {
		try {
			new SIGResponseParser().parseServerGameData("{\"status\":");
			fail();
		} catch (SIGCustomException e) {
			assertEquals(2017, e.getErrorCode());
		}
	}
}
