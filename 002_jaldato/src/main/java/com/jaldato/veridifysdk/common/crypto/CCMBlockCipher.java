/*
 * Implements CCM by buffering every byte given to processBytes and doing all the work in doFinal.
 * doFinal encrypts or decrypts with counter blocks 1, 2, … and computes a CBC-MAC over the
 * plaintext. The MAC is masked with the encrypted counter block 0 and then either appended or
 * checked against the received tag. init must come before any data and sets the direction, the
 * nonce and the tag length for the next doFinal.
 */
package com.jaldato.veridifysdk.common.crypto;

import com.jaldato.spongycastle.crypto.BlockCipher;
import com.jaldato.spongycastle.crypto.CipherParameters;
import com.jaldato.spongycastle.crypto.InvalidCipherTextException;
import com.jaldato.spongycastle.crypto.params.AEADParameters;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * CCM (counter mode with CBC-MAC, NIST SP 800-38C) over a block cipher of 8 or 16 bytes, so that
 * 3DES can run in CCM as well as AES. The data is buffered and processed in doFinal.
 */
public class CCMBlockCipher
{
	private final BlockCipher cipher;
	private final int blockSize;
	private boolean forEncryption;
	private byte[] nonce;
	private int macSize;
	/**
	 * Holds all input since init or the last doFinal; both of them reset it.
	 */
	private final ByteArrayOutputStream data = new ByteArrayOutputStream();

	public CCMBlockCipher(BlockCipher cipher)
	{
		this.cipher = cipher;
		this.blockSize = cipher.getBlockSize();
		// The counter and MAC block layout is built for these two block sizes only.
		if (blockSize != 8 && blockSize != 16)
		{
			throw new IllegalArgumentException("cipher required with a block size of 8 or 16.");
		}
	}

	public void init(boolean forEncryption, CipherParameters params)
	{
		AEADParameters param = (AEADParameters) params;
		this.forEncryption = forEncryption;
		this.nonce = param.getNonce();
		// The tag length arrives in bits and is kept in bytes, e.g. 64 bits gives an 8-byte tag.
		this.macSize = param.getMacSize() / 8;
		// CCM only ever runs the cipher forwards
		cipher.init(true, param.getKey());
		// Drops any input buffered under earlier parameters.
		data.reset();
	}

	public int getOutputSize(int len)
	{
		int total = data.size() + len;
		// Example: with 8-byte tags, 20 buffered bytes plus 4 more give 32 when encrypting and 16
		// when decrypting.
		return forEncryption ? total + macSize : total - macSize;
	}

	public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
	{
		data.write(in, inOff, len);
		// No output appears until doFinal, so the method always reports 0 bytes written.
		return 0;
	}

	public int doFinal(byte[] out, int outOff) throws InvalidCipherTextException
	{
		byte[] in = data.toByteArray();
		data.reset();
		// When decrypting, the last macSize bytes are the received tag, and input shorter than the
		// tag is rejected.
		int len = forEncryption ? in.length : in.length - macSize;
		if (len < 0)
		{
			throw new InvalidCipherTextException("data too short");
		}

		byte[] s0 = counterBlock(0);
		// Encrypted counter block 0 (S0) is kept only to mask the tag.
		cipher.processBlock(s0, 0, s0, 0);
		byte[] text = new byte[len];
		ctr(in, text, len);
		// The MAC always covers the plaintext: the input when encrypting, the decrypted text when
		// decrypting.
		byte[] plain = forEncryption ? in : text;
		byte[] tag = calculateMac(plain, len);
		for (int i = 0; i < macSize; i++)
		{
			tag[i] ^= s0[i];
		}

		if (forEncryption)
		{
			System.arraycopy(text, 0, out, outOff, len);
			System.arraycopy(tag, 0, out, outOff + len, macSize);
			return len + macSize;
		}
		byte[] received = new byte[macSize];
		System.arraycopy(in, len, received, 0, macSize);
		byte[] expected = new byte[macSize];
		System.arraycopy(tag, 0, expected, 0, macSize);
		// On a mismatch nothing is copied to out.
		if (!MessageDigest.isEqual(expected, received))
		{
			throw new InvalidCipherTextException("mac check in CCM failed");
		}
		System.arraycopy(text, 0, out, outOff, len);
		return len;
	}

	/**
	 * A_i: flags (q - 1), the nonce, then i in the q-byte length field.
	 */
	private byte[] counterBlock(int i)
	{
		// q is the length field size. Example: 16-byte blocks and a 12-byte nonce give q = 3 and a
		// flags byte of 2.
		int q = blockSize - 1 - nonce.length;
		byte[] block = new byte[blockSize];
		block[0] = (byte) (q - 1);
		System.arraycopy(nonce, 0, block, 1, nonce.length);
		// At most the low 4 bytes of i are written; any further length bytes stay 0.
		for (int k = 0; k < q && k < 4; k++)
		{
			block[blockSize - 1 - k] = (byte) (i >>> (8 * k));
		}
		return block;
	}

	private void ctr(byte[] in, byte[] out, int len)
	{
		byte[] stream = new byte[blockSize];
		for (int off = 0; off < len; off += blockSize)
		{
			// Block n of the data uses counter n + 1, because counter 0 is reserved for the tag
			// mask.
			cipher.processBlock(counterBlock(off / blockSize + 1), 0, stream, 0);
			for (int i = 0; i < blockSize && off + i < len; i++)
			{
				out[off + i] = (byte) (in[off + i] ^ stream[i]);
			}
		}
	}

	/**
	 * CBC-MAC over B0 (flags, nonce, message length) and the zero-padded message.
	 */
	private byte[] calculateMac(byte[] plain, int len)
	{
		// B0 has the same layout as a counter block but carries the message length in place of the
		// counter.
		byte[] x = counterBlock(len);
		// Adds the tag-length bits: an 8-byte tag gives (8 − 2) / 2 = 3, shifted to 0x18.
		x[0] |= (byte) ((((macSize - 2) / 2) & 7) << 3);
		cipher.processBlock(x, 0, x, 0);
		for (int off = 0; off < len; off += blockSize)
		{
			// The last partial block is XORed only over its data bytes, which zero-pads it.
			for (int i = 0; i < blockSize && off + i < len; i++)
			{
				x[i] ^= plain[off + i];
			}
			cipher.processBlock(x, 0, x, 0);
		}
		return x;
	}
}
