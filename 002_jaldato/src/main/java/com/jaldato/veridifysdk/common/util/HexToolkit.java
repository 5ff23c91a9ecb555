package com.jaldato.veridifysdk.common.util;

/**
 * Hex rendering of byte arrays for logs.
 */
public class HexToolkit
{
	/**
	 * Upper-case pairs separated by spaces, e.g. "10 0F"; a null array gives an empty string.
	 */
	public static String toHexString(byte[] data)
	{
		StringBuilder sb = new StringBuilder();
		if (data != null)
		{
			for (int i = 0; i < data.length; i++)
			{
				sb.append(i == 0 ? "" : " ").append(String.format("%02X", data[i]));
			}
		}
		return sb.toString();
	}
}
