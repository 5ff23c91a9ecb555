/*
 * Computes SHA-1 and SHA-256 digests of whole byte arrays through the JCA MessageDigest. Each
 * public method passes a standard algorithm name to one private helper, and generateSHA2Hash
 * forwards to the SHA-256 one.
 */
package com.jaldato.veridifysdk.common.util;

import com.jaldato.veridifysdk.common.JaldaToException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 and SHA-2 digests.
 */
public class HashToolkit
{
	public static byte[] generateSHA1Hash(byte[] data) throws JaldaToException
	{
		return hash("SHA-1", data);
	}

	public static byte[] generateSHA256Hash(byte[] data) throws JaldaToException
	{
		return hash("SHA-256", data);
	}

	/**
	 * SHA-2 here is SHA-256.
	 */
	public static byte[] generateSHA2Hash(byte[] data) throws JaldaToException
	{
		return generateSHA256Hash(data);
	}

	/**
	 * Only NoSuchAlgorithmException is wrapped, as a JaldaToException that names the algorithm and
	 * keeps the cause.
	 */
	private static byte[] hash(String algorithm, byte[] data) throws JaldaToException
	{
		try
		{
			return MessageDigest.getInstance(algorithm).digest(data);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new JaldaToException("Could not generate " + algorithm + " hash", e);
		}
	}
}
