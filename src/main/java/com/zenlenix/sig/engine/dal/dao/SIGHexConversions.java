/*
 * Turns bytes into upper-case hex text and back, two digits per byte.
 */
package com.zenlenix.sig.engine.dal.dao;

/**
 * Hex text for the encrypted twin columns: each byte as two hex digits, e.g. {0x0a, 0xff} is
 * "0AFF".
 */
public class SIGHexConversions {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytesToHex(byte[] pBytes) {
		char[] hex = new char[pBytes.length * 2];
		for (int i = 0; i < pBytes.length; i++) {
			// The mask undoes sign extension: byte 0xff is -1, -1 >> 4 is still -1, and & 0x0f
			// gives 15, which is 'F'.
			hex[i * 2] = HEX_DIGITS[(pBytes[i] >> 4) & 0x0f];
			hex[i * 2 + 1] = HEX_DIGITS[pBytes[i] & 0x0f];
		}
		return new String(hex);
	}

	public static byte[] hexStringToByteArray(String pHex) {
		// With an odd length the last digit is dropped.
		byte[] bytes = new byte[pHex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Lower-case digits parse too; "FF" gives 255, which the cast stores as -1.
			bytes[i] = (byte) Integer.parseInt(pHex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
