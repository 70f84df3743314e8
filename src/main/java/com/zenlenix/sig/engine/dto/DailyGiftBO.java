package com.zenlenix.sig.engine.dto;

/**
 * Element of EWResponseData (another game's data); no member is read.
 */
public class DailyGiftBO {
}
