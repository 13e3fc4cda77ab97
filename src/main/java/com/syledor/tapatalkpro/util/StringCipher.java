/*
 * XORs UTF-8 text with a repeating key and encodes the result as lowercase hex; decrypt reverses
 * both steps.
 */
package com.syledor.tapatalkpro.util;

import java.nio.charset.*;

public class StringCipher {
	private byte[] key = {};
	public void setKey(String key) { this.key = key.getBytes(StandardCharsets.UTF_8); }

	public String encrypt(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : xor(text.getBytes(StandardCharsets.UTF_8))) {
			// With key B, the text A (0x41) becomes 0x03 and is written as 03; negative bytes
			// still give two digits.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public String decrypt(String hex) {
		// Each pair of hex digits makes one byte, so an odd trailing digit is ignored.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
		}
		return new String(xor(bytes), StandardCharsets.UTF_8);
	}

	private byte[] xor(byte[] bytes) {
		// The length check keeps i % key.length from dividing by zero before setKey is called.
		for (int i = 0; i < bytes.length && key.length > 0; i++) {
			bytes[i] ^= key[i % key.length];
		}
		return bytes;
	}
}
