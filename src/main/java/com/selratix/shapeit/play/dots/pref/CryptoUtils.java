/*
 * Helpers for EncryptedPreference. deriveKey makes a 128-bit AES key from a seeded SHA1PRNG
 * source, so one seed always gives one key. toHex writes bytes as uppercase hex, and md5Hex gives
 * a string's MD5 in that hex form.
 */
package com.selratix.shapeit.play.dots.pref;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class CryptoUtils 
{
	static byte[] deriveKey(final byte[] seed) throws NoSuchAlgorithmException, 
	NoSuchProviderException
	{
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] rawKey = skey.getEncoded();
		return rawKey;
	}

	public static String toHex(byte[] buf)
	{
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++)
		{
			byte avalue = buf[i];

			// Each byte becomes two hex digits, high half first; the mask drops the sign bits the
			// shift carries in, so the byte 0xAF gives "AF".
			result.
			append("0123456789ABCDEF".charAt((avalue >> 4) & 0x0F)).
			append("0123456789ABCDEF".charAt(avalue & 0x0F));
			   			
		} 
		   	
		return result.toString();
	}
	
	public static String md5Hex(String data)
	{
		String cs="";
		// Without MD5 on the platform, cs stays empty and the method returns an empty string.
		try {
			MessageDigest sha = MessageDigest.getInstance("MD5"); 
			sha.update(data.getBytes());  
			cs = toHex(sha.digest());
		} catch (NoSuchAlgorithmException e) {
		}  

		return cs;
	}


}
