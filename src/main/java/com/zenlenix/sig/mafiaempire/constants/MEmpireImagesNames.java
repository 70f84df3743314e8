/*
 * Game-level image-name table on top of the engine's; init adds nothing.
 */
package com.zenlenix.sig.mafiaempire.constants;

import com.zenlenix.sig.engine.constants.SIGImagesNames;

public class MEmpireImagesNames extends SIGImagesNames {
	
	public static void init() {
	}
}
