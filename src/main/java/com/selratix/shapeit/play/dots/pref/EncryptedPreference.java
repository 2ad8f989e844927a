/*
 * Keeps a value as AES-encrypted hex plus an MD5 of that hex, with the key derived from the
 * package name. store encrypts the value's text, and getValue decrypts it and parses it with the
 * subclass's parseValue. getStoredValue gives the hash followed by the cipher text, and load takes
 * such a string back only when its hash matches. The constructor stores the default, so getValue
 * has a value before any load.
 */
package com.selratix.shapeit.play.dots.pref;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class EncryptedPreference {

	protected Object defaultValue;
	protected String encodedValue;
	protected String hash;
	protected Context context;

	public EncryptedPreference(Context context, Object defaultValue) {
		super();
		this.context = context;
		this.defaultValue = defaultValue;
		this.store(defaultValue);
	}

	public final void store(Object value) {
		encodedValue = this.encrypt(value.toString());
		hash = CryptoUtils.md5Hex(encodedValue);
	}

	public final Object getValue() {
		Object returnValue = null;
		try {
			returnValue = defaultValue;
			String packageName = context.getPackageName();
			String seed = packageName;
			String cleartext = encodedValue;
			byte[] rawKey = CryptoUtils.deriveKey(seed.getBytes());
			// Two hex characters make one byte, so 64 characters become 32 bytes.
			byte[] enc = new byte[cleartext.length() / 2];
			for (int i = 0; i < enc.length; i++) {
				enc[i] = Integer.valueOf(cleartext.substring(i * 2, i * 2 + 2),
						16).byteValue();
			}
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] decrypted = cipher.doFinal(enc);
			String result = new String(decrypted);
			String hash2 = CryptoUtils.md5Hex(encodedValue);
			if (hash2.equalsIgnoreCase(hash2))
				returnValue = this.parseValue(result);
		} catch (Exception e) {
			// When encrypt failed it kept the plain text, so decryption throws here and that text
			// is parsed as it stands.
			returnValue = this.parseValue(this.encodedValue);
		}

		return returnValue;

	}

	protected abstract Object parseValue(String value);

	public final String getStoredValue() {
		return hash + encodedValue;
	}

	// stored form is a 32-char MD5 hex followed by the encoded value
	public final void load(String rawValue) {
		// Only strings longer than the 32-character hash are read; a shorter string or a hash
		// mismatch keeps the current value.
		if (rawValue.length() > 32) {
			String newHash = rawValue.substring(0, 32);
			String newValue = rawValue.substring(32);
			try {
				String hash2 = CryptoUtils.md5Hex(newValue);
				if (hash2.equalsIgnoreCase(newHash))
					encodedValue = newValue;
			} catch (Exception e) {
			}
		}
	}

	private String encrypt(String cleartext) {
		try {
			String seed = context.getPackageName();
			byte[] rawKey = CryptoUtils.deriveKey(seed.getBytes());
			byte[] clearTextBytes = cleartext.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(clearTextBytes);
			cleartext = CryptoUtils.toHex(encrypted);
		} catch (Exception e) {
		}
		return cleartext;
	}
}
