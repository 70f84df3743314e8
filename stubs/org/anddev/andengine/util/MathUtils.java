// Stand-in for the game engine's MathUtils: the power-of-two helpers.
package org.anddev.andengine.util;

public class MathUtils {
	public static final boolean isPowerOfTwo(int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}

	public static final int nextPowerOfTwo(int n) {
		return n <= 1 ? 1 : Integer.highestOneBit(n - 1) << 1;
	}
}
