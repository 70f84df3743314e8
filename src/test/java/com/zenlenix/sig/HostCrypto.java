/*
 * Registers, once, a provider at position 1 that maps three algorithm names to BouncyCastle's
 * implementation classes. Lookups for those names therefore get BouncyCastle, while every other
 * lookup falls through to the providers already installed.
 */
package com.zenlenix.sig;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Host crypto for tests and the start command. Android serves "DES/CBC/PKCS5Padding" with a key
 * from "PBEWithMD5AndDES" (BouncyCastle); the JVM's SunJCE refuses that pair. install() puts
 * first a provider that serves just these algorithms from BouncyCastle; the rest stays as it was.
 */
public class HostCrypto {

	public static final String NAME = "HostCrypto";
	private static final String[][] SERVICES = { { "SecretKeyFactory", "PBEWithMD5AndDES" },
			{ "Cipher", "DES" }, { "Cipher", "PBEWithMD5AndDES" } };

	public static synchronized void install() {
		// The check and the insert sit in one synchronized method, so concurrent callers add the
		// provider at most once.
		if (Security.getProvider(NAME) != null)
			return;
		final Provider bc = new BouncyCastleProvider();
		Provider host = new Provider(NAME, "1", "BouncyCastle's PBE/DES, as on Android") {
			{
				for (String[] s : SERVICES)
					putService(new Service(this, s[0], s[1],
							bc.getService(s[0], s[1]).getClassName(), null, null));
			}
		};
		Security.insertProviderAt(host, 1);
	}
}
