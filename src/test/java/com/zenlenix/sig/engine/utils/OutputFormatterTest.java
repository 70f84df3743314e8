/*
 * Pins the two timer formats. Only the largest unit is kept and the rest is dropped, while zero
 * still prints in seconds.
 */
package com.zenlenix.sig.engine.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The timer text that a building's countdown and the rush offer show. */
public class OutputFormatterTest {

	@Test
	public void timerTextKeepsTheHighestUnit() {
		// 3725 is 3600 plus 125, so the 2 min 5 s are dropped; likewise 2 days 3 h 59 s gives 2
		// Days.
		assertEquals("1 Hr", OutputFormatter.convertSecondsToHighestUnit(3725));
		assertEquals("2 Days", OutputFormatter.convertSecondsToHighestUnit(2 * 86400 + 3 * 3600 + 59));
		assertEquals("0 secs", OutputFormatter.convertSecondsToDaysHoursMinsSecs(0));
	}
}
