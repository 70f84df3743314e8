package com.zenlenix.sig.engine.EWdto;

/**
 * Element of EWResponseData (another game's data); no member is read.
 */
public class PVPWorldBO {
}
