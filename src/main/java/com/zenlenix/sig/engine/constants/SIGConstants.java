package com.zenlenix.sig.engine.constants;

import android.os.Build;

import java.security.Key;

import javax.crypto.SecretKey;

public class SIGConstants {

	/**
	 * Parsed once at class load; a non-numeric SDK string fails class initialization.
	 */
	public static final int CURRENT_SDK_VERSION = Integer
			.parseInt(Build.VERSION.SDK);

	public static final String VERSION_NO = "v 1.1";

	public static final String APP_VERSION = "9";

	public static final int ENERGY_COMPLETION_TIME_SECONDS_DEFAULT_PLACEHOLDER_UNUSED = 0;
}
