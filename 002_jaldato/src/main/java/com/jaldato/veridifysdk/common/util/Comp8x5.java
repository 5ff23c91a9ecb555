package com.jaldato.veridifysdk.common.util;

/**
 * Packs five-bit elements (0..31) into bytes and back, most significant bit first.
 */
public class Comp8x5
{
	private static final int WIDTH = 5;

	/**
	 * Packs the elements into byteCount bytes. Bytes past the elements stay zero; elements past
	 * byteCount bytes are dropped.
	 */
	public static byte[] packArray8x5(byte[] elements, int byteCount)
	{
		byte[] out = new byte[byteCount];
		for (int bit = 0; bit < elements.length * WIDTH && bit < byteCount * 8; bit++)
		{
			if ((elements[bit / WIDTH] >> (WIDTH - 1 - bit % WIDTH) & 1) != 0)
			{
				out[bit / 8] |= 0x80 >>> (bit % 8);
			}
		}
		return out;
	}

	/**
	 * Unpacks elementCount elements; bits past the input read as zero.
	 */
	public static byte[] unpackArray8x5(byte[] bytes, int elementCount)
	{
		byte[] out = new byte[elementCount];
		for (int bit = 0; bit < elementCount * WIDTH && bit < bytes.length * 8; bit++)
		{
			if ((bytes[bit / 8] >> (7 - bit % 8) & 1) != 0)
			{
				out[bit / WIDTH] |= 1 << (WIDTH - 1 - bit % WIDTH);
			}
		}
		return out;
	}
}
