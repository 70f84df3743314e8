/*
 * Fieldless and serializable, so Gson skips every key of the block it is parsed from.
 */
package com.zenlenix.sig.engine.extras;

import java.io.Serializable;

/**
 * Leaderboard block of a login answer in another game on this engine; nothing reads its fields.
 */
public class ZLLeaderboardMainDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
