package com.ixnevan.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes texts for the web services (the forum's auto-login takes the password and its check value
 * hashed): MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
 */
public final class Hasher {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private Hasher() {
	}

	public static String hash(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
