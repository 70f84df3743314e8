package com.zenlenix.sig.mafiaempire;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
