/*
 * Wraps plaintext in a CCM envelope: encrypt picks AES (algorithm 7, 13-byte nonce) or two-key
 * triple DES (any other value, 5-byte nonce), runs a CCMBlockCipher over the data, and prefixes
 * the result with a 2-byte big-endian plaintext length and the nonce. decrypt reverses this by
 * cutting the length and nonce off the front and passing the rest to the same cipher, so both
 * sides must agree on the algorithm and on whether a MAC is used. For triple DES, the session key
 * first passes through generateDesKey, which repacks 112 key bits into sixteen parity-adjusted
 * bytes using extractElement and isOddParity. A static initializer records platform facts once at
 * class load, and the test methods and main run round trips and log values for comparison.
 */
package com.jaldato.veridifysdk.common.util;

import com.jaldato.spongycastle.crypto.BlockCipher;
import com.jaldato.spongycastle.crypto.CryptoException;
import com.jaldato.spongycastle.crypto.engines.AESEngine;
import com.jaldato.spongycastle.crypto.engines.DESedeEngine;
import com.jaldato.spongycastle.crypto.params.AEADParameters;
import com.jaldato.spongycastle.crypto.params.KeyParameter;
import com.jaldato.veridifysdk.ae.ccmcmac.AesCcmCmac;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.crypto.CCMBlockCipher;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;

/**
 * Client Side Nonce Scheme (encrypt() and decrypt() are the public methods to users)
 */
public class CipherToolkit {

	/**
	 * Tag passed to every Logger call in this class.
	 */
	public static final String TAG = CipherToolkit.class.getSimpleName();

	/**
	 * Platform flags filled once by init() from system properties; in this class they are read
	 * only for log output.
	 */
	private static boolean isAndroid = false;
	private static boolean isWindows = false;
	private static String osName = "";

	// DES KEY SIZE
	private static final int DESKEY_SIZE = 16;

	static {
		// Runs when the class is first loaded, so the platform checks and their log lines happen
		// once, before the first encrypt or decrypt call.
		init();
	}

	/**
	 * Returns 2-byte length + random nonce + cipher output, and wraps any failure in
	 * IllegalArgumentException. Example: 19 bytes of AES text give 0x0013, then 13 nonce bytes,
	 * then getOutputSize(19) cipher bytes. Any algorithm value other than 7 takes the triple DES
	 * branch.
	 */
	public static byte[] encrypt(int cipherAlgorithm, byte[] sessionKey, byte[] text, boolean useCmac) {
		int nonceLen = -1;
		byte[] cipherText = null;

		switch(cipherAlgorithm) {
			// AES-128 in CCM mode
			case 7:
				// Must stay 13, because decrypt slices exactly 13 bytes after the header for
				// algorithm 7.
				nonceLen = 13;

				try {
					byte[] byAesKey = sessionKey;

					// A fresh nonce per call; it is carried in the output so the receiver needs no
					// extra state.
					byte[] nonce = generateRandomNonce(nonceLen);
					Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

					BlockCipher engine = new AESEngine();
					engine.init(true, new KeyParameter(byAesKey));

					CCMBlockCipher cipher = new CCMBlockCipher(engine);

					// The MAC size goes to AEADParameters in bits: a 16-byte tag, or none when
					// MACs are off; decrypt must be called with the same choice.
					int numCmacBits = (useCmac ? 128 : 0);

					AEADParameters params = new AEADParameters(new KeyParameter(byAesKey), numCmacBits, nonce);

					cipher.init(true, params);
					byte[] cipherBuf = new byte[cipher.getOutputSize(text.length)];
					int outputLen = cipher.processBytes(text, 0, text.length, cipherBuf, 0);
					try {
						// A CryptoException here is only logged, and the buffer is still framed
						// and returned.
						outputLen += cipher.doFinal(cipherBuf, outputLen);
					} catch (CryptoException ce) {
						Logger.error(TAG, ce.getMessage());
					}
					cipherText = cipherBuf;

					// ------------------------------------------------------------------
					// Note	: Prepare values for header
					//    			[0-1] is the plain text length as a short
					short sLength = (short) text.length;
					// Only the low 16 bits of the length are kept, so 70000 bytes would be
					// recorded as 4464, and lengths above 32767 read back as negative shorts.
					byte[] length = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort(sLength).array();

					// Note:
					//		Final	=> Header (2 bytes) + nonce (13 bytes) + Cipher Text
					byte[] temp = new byte[length.length + nonce.length + cipherText.length];
					// Header first, then nonce at offset 2, then the cipher output at offset 2 +
					// nonce length; decrypt relies on this order.
					System.arraycopy(length, 0, temp, 0, length.length);
					System.arraycopy(nonce, 0, temp, length.length, nonce.length);
					System.arraycopy(cipherText, 0, temp, length.length + nonce.length, cipherText.length);

					cipherText = temp;
					// ------------------------------------------------------------------
					Logger.debug(TAG, "cipherText: " + HexToolkit.toHexString(cipherText));
				} catch (Exception e) {
					// Checked and runtime errors alike, such as a bad key length, reach the caller
					// as IllegalArgumentException with the cause attached.
					throw new IllegalArgumentException("Encryption failed: " + e.getMessage(), e);
				}
				break;
			// 3DES in CCM mode
			default:
				// Must stay 5 so that decrypt, which slices 5 bytes after the header for this
				// branch, finds the cipher output.
				nonceLen = 5;

				try {
					// generateDesKey throws when sessionKey has fewer than 14 bytes, and that
					// error is wrapped by the catch below.
					byte[] byDesKey = generateDesKey(sessionKey);

					//KeyParameter => if DESEDE = 24 bytes here ...
					//since copy to byDesKeyFull = byDesKey + first 8 bytes of byDesKey
					//hence, byDesKey = 16 bytes ...
					byte[] byDesKeyFull = new byte[24];
					// Builds K1|K2|K1: the 16 derived bytes followed by their first 8 again,
					// filling the 24 bytes DESede takes.
					System.arraycopy(byDesKey, 0, byDesKeyFull, 0, 16);
					System.arraycopy(byDesKey, 0, byDesKeyFull, 16, 8);

					byte[] nonce = generateRandomNonce(nonceLen);
					Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

					BlockCipher engine = new DESedeEngine();
					engine.init(true, new KeyParameter(byDesKeyFull));

					CCMBlockCipher cipher = new CCMBlockCipher(engine);

					// 64 bits is one 8-byte DES block, the largest tag this block size allows.
					int numCmacBits = (useCmac ? 64 : 0);

					AEADParameters params = new AEADParameters(new KeyParameter(byDesKeyFull), numCmacBits, nonce);

					cipher.init(true, params);
					byte[] cipherBuf = new byte[cipher.getOutputSize(text.length)];
					int outputLen = cipher.processBytes(text, 0, text.length, cipherBuf, 0);
					try {
						outputLen += cipher.doFinal(cipherBuf, outputLen);
					} catch (CryptoException ce) {
						Logger.error(TAG, ce.getMessage());
					}
					cipherText = cipherBuf;

					// ------------------------------------------------------------------
					// Note	: Prepare values for header
					//    			[0-1] is the plain text length as a short
					short sLength = (short) text.length;
					byte[] length = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort(sLength).array();

					// Note:
					//		Final	=> Header (2 bytes) + nonce (5 bytes) + Cipher Text
					byte[] temp = new byte[length.length + nonce.length + cipherText.length];
					System.arraycopy(length, 0, temp, 0, length.length);
					System.arraycopy(nonce, 0, temp, length.length, nonce.length);
					System.arraycopy(cipherText, 0, temp, length.length + nonce.length, cipherText.length);

					cipherText = temp;
					// ------------------------------------------------------------------
					Logger.debug(TAG, "cipherText: " + HexToolkit.toHexString(cipherText));
				} catch (Exception e) {
					throw new IllegalArgumentException("Encryption failed: " + e.getMessage(), e);
				}
				break;
		}

		return cipherText;
	}

	/**
	 * Same framing as the random-nonce overload, but the caller's nonce is used and written into
	 * the header unchanged. To stay readable by decrypt, it must be 13 bytes for algorithm 7 and 5
	 * bytes otherwise, since decrypt slices by those fixed lengths.
	 */
	public static byte[] encrypt(int cipherAlgorithm, byte[] sessionKey, byte[] text, boolean useCmac, byte[] nonce) {
		int nonceLen = -1;
		byte[] cipherText = null;

		switch(cipherAlgorithm) {
			// AES-128 in CCM mode
			case 7:
				// Not read below; the envelope length follows nonce.length instead.
				nonceLen = 13;

				try {
					byte[] byAesKey = sessionKey;
          			Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

					BlockCipher engine = new AESEngine();
					engine.init(true, new KeyParameter(byAesKey));

					CCMBlockCipher cipher = new CCMBlockCipher(engine);

					int numCmacBits = (useCmac ? 128 : 0);

					AEADParameters params = new AEADParameters(new KeyParameter(byAesKey), numCmacBits, nonce);

					cipher.init(true, params);
					byte[] cipherBuf = new byte[cipher.getOutputSize(text.length)];
					int outputLen = cipher.processBytes(text, 0, text.length, cipherBuf, 0);
					try {
						outputLen += cipher.doFinal(cipherBuf, outputLen);
					} catch (CryptoException ce) {
						Logger.error(TAG, ce.getMessage());
					}
					cipherText = cipherBuf;

					// ------------------------------------------------------------------
					// Note	: Prepare values for header
					//    			[0-1] is the plain text length as a short
					short sLength = (short) text.length;
					byte[] length = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort(sLength).array();

					// Note:
					//		Final	=> Header (2 bytes) + nonce + Cipher Text
					byte[] temp = new byte[length.length + nonce.length + cipherText.length];
					System.arraycopy(length, 0, temp, 0, length.length);
					System.arraycopy(nonce, 0, temp, length.length, nonce.length);
					System.arraycopy(cipherText, 0, temp, length.length + nonce.length, cipherText.length);

					cipherText = temp;
					// ------------------------------------------------------------------
					Logger.debug(TAG, "cipherText: " + HexToolkit.toHexString(cipherText));
				} catch (Exception e) {
					throw new IllegalArgumentException("Encryption failed: " + e.getMessage(), e);
				}
				break;
			// 3DES in CCM mode
			default:
				nonceLen = 5;

				try {
					// The same key derivation as encrypt's DES path, so both sides get the same
					// 24-byte key from one session key.
					byte[] byDesKey = generateDesKey(sessionKey);

					//KeyParameter => if DESEDE = 24 bytes here ...
					//since copy to byDesKeyFull = byDesKey + first 8 bytes of byDesKey
					//hence, byDesKey = 16 bytes ...
					byte[] byDesKeyFull = new byte[24];
					System.arraycopy(byDesKey, 0, byDesKeyFull, 0, 16);
					System.arraycopy(byDesKey, 0, byDesKeyFull, 16, 8);

					Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

					BlockCipher engine = new DESedeEngine();
					engine.init(true, new KeyParameter(byDesKeyFull));

					CCMBlockCipher cipher = new CCMBlockCipher(engine);

					int numCmacBits = (useCmac ? 64 : 0);

					AEADParameters params = new AEADParameters(new KeyParameter(byDesKeyFull), numCmacBits, nonce);

					cipher.init(true, params);
					byte[] cipherBuf = new byte[cipher.getOutputSize(text.length)];
					int outputLen = cipher.processBytes(text, 0, text.length, cipherBuf, 0);
					try {
						outputLen += cipher.doFinal(cipherBuf, outputLen);
					} catch (CryptoException ce) {
						Logger.error(TAG, ce.getMessage());
					}
					cipherText = cipherBuf;

					// ------------------------------------------------------------------
					// Note	: Prepare values for header
					//    			[0-1] is the plain text length as a short
					short sLength = (short) text.length;
					byte[] length = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort(sLength).array();

					// Note:
					//		Final	=> Header (2 bytes) + nonce + Cipher Text
					byte[] temp = new byte[length.length + nonce.length + cipherText.length];
					System.arraycopy(length, 0, temp, 0, length.length);
					System.arraycopy(nonce, 0, temp, length.length, nonce.length);
					System.arraycopy(cipherText, 0, temp, length.length + nonce.length, cipherText.length);

					cipherText = temp;
					// ------------------------------------------------------------------
					Logger.debug(TAG, "cipherText: " + HexToolkit.toHexString(cipherText));
				} catch (Exception e) {
					throw new IllegalArgumentException("Encryption failed: " + e.getMessage(), e);
				}
				break;
		}

		return cipherText;
	}

	/**
	 * Returns the plaintext, or null on any failure: input too short to hold header and nonce, a
	 * bad key, or a CryptoException from doFinal, such as a MAC check failing. Unlike encrypt, it
	 * does not throw. checkCmac must match the useCmac value used to encrypt, since it sets the
	 * expected tag size.
	 */
	public static byte[] decrypt(int cipherAlgorithm, byte[] sessionKey, byte[] cipherText, boolean checkCmac) {
		int nonceLen = -1;
		byte[] plainText = null;

		switch (cipherAlgorithm) {
			// AES-128 in CCM mode
			case 7:
				// Fixed nonce length for algorithm 7. A 50-byte input splits into header 0-1,
				// nonce 2-14 and 35 cipher bytes from 15.
				nonceLen = 13;

				try {
					byte[] byAesKey = sessionKey;

					// ------------------------------------------------------------------
					// Note	: [0-1] is for message length
					//    			[2-14] is for nonce
					//    			[15-end] is for cipherText
					byte[] length = new byte[2];
					System.arraycopy(cipherText, 0, length, 0, 2);

					// The length prefix is parsed, but its value is not kept; the output buffer
					// size comes from getOutputSize of the remaining bytes instead.
					ByteBuffer.wrap(length).order(ByteOrder.BIG_ENDIAN).getShort();

					byte[] nonce = new byte[nonceLen];
					// With fewer than 15 input bytes, this size is negative, and the exception
					// lands in the outer catch, leaving null.
					byte[] temp = new byte[cipherText.length - nonceLen - 2];
					System.arraycopy(cipherText, 2, nonce, 0, nonceLen);
					System.arraycopy(cipherText, 2 + nonceLen, temp, 0, cipherText.length - nonceLen - 2);

					// Note:
					//		Final	=> Cipher Text
					cipherText = temp;
					// ------------------------------------------------------------------

					BlockCipher engine = new AESEngine();
					engine.init(false, new KeyParameter(byAesKey));

					CCMBlockCipher cipher = new CCMBlockCipher(engine);

					int numCmacBits = (checkCmac ? 128 : 0);

					AEADParameters params = new AEADParameters(new KeyParameter(byAesKey), numCmacBits, nonce);

					cipher.init(false, params);
					plainText = new byte[cipher.getOutputSize(cipherText.length)];
					int outputLen = cipher.processBytes(cipherText, 0, cipherText.length, plainText, 0);
					try {
						outputLen += cipher.doFinal(plainText, outputLen);
					} catch (CryptoException ce) {
						Logger.error(TAG, ce.getMessage());
						// Discards any partial output, so callers can test for null to detect
						// failed decryption.
						plainText = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 3DES in CCM mode
			default:
				nonceLen = 5;

				try {
					// Same derivation and K1|K2|K1 layout as in encrypt, so a key that encrypts
					// also decrypts.
					byte[] byDesKey = generateDesKey(sessionKey);

					//KeyParameter => if DESEDE = 24 bytes here ...
					//since copy to byDesKeyFull = byDesKey + first 8 bytes of byDesKey
					//hence, byDesKey = 16 bytes ...
					byte[] byDesKeyFull = new byte[24];
					System.arraycopy(byDesKey, 0, byDesKeyFull, 0, 16);
					System.arraycopy(byDesKey, 0, byDesKeyFull, 16, 8);

					// ------------------------------------------------------------------
					// Note	: [0-1] is for message length
					//    			[2-6] is for nonce
					//    			[7-end] is for cipherText
					byte[] length = new byte[2];
					System.arraycopy(cipherText, 0, length, 0, 2);

					ByteBuffer.wrap(length).order(ByteOrder.BIG_ENDIAN).getShort();

					byte[] nonce = new byte[nonceLen];
					// Here the minimum input is 7 bytes: 2 for the header and 5 for the nonce.
					byte[] temp = new byte[cipherText.length - nonceLen - 2];
					System.arraycopy(cipherText, 2, nonce, 0, nonceLen);
					System.arraycopy(cipherText, 2 + nonceLen, temp, 0, cipherText.length - nonceLen - 2);

					// Note:
					//		Final	=> Cipher Text
					cipherText = temp;
					// ------------------------------------------------------------------

					BlockCipher engine = new DESedeEngine();
					engine.init(false, new KeyParameter(byDesKeyFull));

					CCMBlockCipher cipher = new CCMBlockCipher(engine);

					int numCmacBits = (checkCmac ? 64 : 0);

					AEADParameters params = new AEADParameters(new KeyParameter(byDesKeyFull), numCmacBits, nonce);

					cipher.init(false, params);
					plainText = new byte[cipher.getOutputSize(cipherText.length)];
					int outputLen = cipher.processBytes(cipherText, 0, cipherText.length, plainText, 0);
					try {
						outputLen += cipher.doFinal(plainText, outputLen);
					} catch (CryptoException ce) {
						Logger.error(TAG, ce.getMessage());
						plainText = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}

		return plainText;
	}

	/*
	 * @param rawKey
	 * @return byte[16]
	 */
	public static byte[] generateDesKey(byte[] rawKey) throws IllegalArgumentException {
		Logger.debug(TAG, "Entering generateDesKey");

		// Sixteen 7-bit groups use 16 × 7 = 112 bits, which is why at least 14 bytes are required;
		// any bytes past index 13 are ignored.
		byte DESKEY_WIDTH = 7;
		int DESKEY_NOPARITY_SIZE = 14;

		if (rawKey.length < DESKEY_NOPARITY_SIZE) {
			throw new IllegalArgumentException("Input key for 3DES must be at least " + DESKEY_NOPARITY_SIZE + " bytes");
		}

		// A mask for the top bit of a byte, set when needed so that each output byte has an odd
		// number of one bits.
		final byte DESKEY_PARITY = (byte) 128;
		int bitCount = 0;
		byte[] ret = new byte[DESKEY_SIZE];
		for (int i = 0; i < DESKEY_SIZE; i++) {
			// Group i starts at bit 7i, counted from the top bit of rawKey[0]. The last group, i =
			// 15, starts at bit 105, which is the low 7 bits of rawKey[13].
			byte t = extractElement(rawKey, bitCount, DESKEY_WIDTH);
			ret[i] = t;
			// The 7-bit value fills bits 0-6, and bit 7 is set only when the count of one bits is
			// even. For example, 0x03 becomes 0x83, while 0x07 stays 0x07.
			ret[i] |= (isOddParity(t) ? 0 : DESKEY_PARITY);
			bitCount += DESKEY_WIDTH;
		}

		Logger.debug(TAG, "Exiting generateDesKey");
		return ret;
	}

	/**
	 * Returns true when b has an odd number of one bits, by flipping a flag once for each set bit.
	 * For example, 0x07 has three set bits and gives true.
	 */
	private static boolean isOddParity(byte b) {
		boolean ret = false;

		for (int i = 0; i < 8; i++) {
			if ((b & (1 << i)) > 0)
				ret = !ret;
		}
		return ret;
	}

	/**
	 * Returns packwidth bits starting at bit position currentBit of in, counted from the top bit
	 * of each byte, right-aligned in the result. A negative shiftby means the field runs past the
	 * end of byte addr into the next byte.
	 */
	private static byte extractElement(byte[] in, int currentBit, byte packwidth) {
		byte ret;
		// This is how many bits sit to the right of the field inside its first byte. For
		// currentBit 7 and width 7, it gives 8 − 7 − 7 = −6, so 6 of the 7 bits come from the next
		// byte.
		byte shiftby = (byte) (8 - packwidth - (currentBit % 8));
		int addr = (currentBit / 8);
		// For width 7, this gives 255 >>> 1 = 0x7F.
		byte mask = (byte) (255 >>> (8 - packwidth));

		if (shiftby < 0) {
			byte entry1 = in[addr];
			byte entry2 = in[addr + 1];
			byte t = (byte) (8 + shiftby);
			// Takes the low (width − spill) bits of the first byte and moves them up. For
			// currentBit 7, that is 0x7F >>> 6 = 1 bit, shifted left by 6.
			ret = (byte) (((entry1 & (mask >>> (-shiftby))) << (-shiftby)));
			// Fills the remaining low bits from the top of the second byte. With t = 2, the mask
			// is 0xFC, so its top 6 bits are shifted down into bits 5-0.
			ret |= (((entry2 & ((mask << t) & 255))) >>> (t));
		} else {
			byte entry = in[addr];
			// The field fits in one byte. For currentBit 0, shiftby is 1, and (entry & 0xFE) >>> 1
			// gives the top 7 bits.
			ret = (byte) ((entry & ((mask << shiftby) & 255)) >>> (shiftby));
		}
		return ret;
	}

	private static void init() {
		// A VM name of Dalvik, in any case, marks the runtime as Android.
		isAndroid = System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik");
		Logger.info(TAG, "isAndroid: " + isAndroid);

		osName = System.getProperty("os.name");
		Logger.info(TAG, "osName: " + osName);

		// Any os.name containing "window", in any case, counts as Windows, and everything else is
		// logged as Linux.
		if ((osName != null) && (osName.toLowerCase().indexOf("window") != -1)) {
			Logger.info(TAG, "Windows OS");
			isWindows = true;
		} else {
			isWindows = false;

			if (isAndroid) {
				Logger.info(TAG, "Android Linux OS");
			} else {
				Logger.info(TAG, "Linux OS");
			}
		}

		Logger.info(TAG, "isWindows: " + isWindows);
	}

	/**
	 * Returns byteSize bytes from a new SecureRandom. A byteSize of 0 makes the write to nonce[0]
	 * throw, which encrypt turns into IllegalArgumentException.
	 */
	public static byte[] generateRandomNonce(int byteSize) {
		byte[] nonce = new byte[byteSize];
		SecureRandom ran = new SecureRandom();
		ran.nextBytes(nonce);

		// The first byte always has its top bit set, so only 7 of its bits vary.
		nonce[0] |= 0x80; // not sure this is necessary

		return nonce;
	}

	/**
	 * Round trip through the triple DES path: algorithm 2 is not 7, so it takes the default branch
	 * both ways.
	 */
	public static void testDesCcm(String[] args) {
	    int cipherAlgorithm = 2;

		// Input key for 3DES must be at least 14 bytes
	    byte[] sessionKey = new byte[14];
	    
	    boolean useCmac = true;
	    
	    byte[] plainText1 = "1234onetwothreefour".getBytes();
	    System.out.println("plainText in:  " + new String(plainText1));
	    System.out.println("plainText in (hex):  " + HexToolkit.toHexString(plainText1));

	    byte[] cipherText = CipherToolkit.encrypt(cipherAlgorithm, sessionKey, plainText1, useCmac);
	    System.out.println("cipherText (hex):    " + HexToolkit.toHexString(cipherText));

	    // The same useCmac flag is passed to decrypt so that the expected tag size matches
	    // encrypt's.
	    byte[] plainText2 = CipherToolkit.decrypt(cipherAlgorithm, sessionKey, cipherText, useCmac);

		System.out.println("plainText out: " + new String(plainText2));
		System.out.println("plainText out (hex): " + HexToolkit.toHexString(plainText2));
	}

	/**
	 * Encrypts a fixed buffer on the AES path with the MAC turned off and prints the framed
	 * result.
	 */
	public static void testAesCcmWithoutCmac(String[] args) {
		int cipherAlgorithm = 7;

		byte[] sessionKey = new byte[16];


	    boolean useCmac = false;

		byte[] decryptedData = new byte[]{0x00, 0x00, 0x00, 0x00, 'W', 'D', (byte) 0x97, (byte) 0xDF, 0x00, 0x01, 0x00, 0x00, 0x01, 0x60, 0x00, 0x20,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x1A, 0x00, 0x00, 0x01, (byte) 0xB0, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x7F, (byte) 0xC0, 0x00, 0x00};

	    byte[] cipherText = CipherToolkit.encrypt(cipherAlgorithm, sessionKey, decryptedData, useCmac);
	    System.out.println("cipherText (hex):    " + HexToolkit.toHexString(cipherText));

		byte[] encryptedData = new byte[] {
				0x00, 0x26, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x4F, 0x37,
				0x2F, 0x25, 0x54, 0x36, (byte)0x96, (byte)0xB8, (byte)0xB2, 0x51, (byte)0xC3, 0x43, 0x74, 0x5D, 0x31, (byte)0xE9, 0x71, (byte)0xC9,
				(byte)0xDE, (byte)0xF8, 0x7F, (byte)0xB3, 0x56, 0x15, 0x29, 0x28, 0x1B, 0x5C, 0x62, (byte)0xF5, (byte)0xD4, (byte)0x96, 0x37, (byte)0xFB,
				0x11, (byte)0xD5, 0x4D, (byte)0xFB, 0x7B, 0x57, (byte)0xDB, (byte)0xA9, 0x5A, 0x46, 0x1C, (byte)0xA4, (byte)0xF6, 0x19, 0x12, 0x16,
				0x59, 0x70, (byte)0x9B, (byte)0xA4, 0x7B};

		byte[] encryptedData2 = new byte[]{0x37, 0x2F, 0x25, 0x54, 0x36, (byte)0x96, (byte)0xB8, (byte)0xB2, 0x51, (byte)0xC3, 0x43, 0x74, 0x5D, 0x31, (byte)0xE9, 0x71,
				(byte)0xC9, (byte)0xDE, (byte)0xF8, 0x7F, (byte)0xB3, 0x56, 0x15, 0x29, 0x28, 0x1B, 0x5C, 0x62, (byte)0xF5, (byte)0xD4, (byte)0x96, 0x37,
				(byte)0xFB, 0x11, (byte)0xD5, 0x4D, (byte)0xFB, 0x7B};

		byte[] cmac = new byte[]{0x57, (byte)0xDB, (byte)0xA9, 0x5A, 0x46, 0x1C, (byte)0xA4, (byte)0xF6, 0x19, 0x12, 0x16, 0x59, 0x70, (byte)0x9B, (byte)0xA4, 0x7B};

		byte[] nonce = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00, 'O'};

	}

	// Test CCM encryption and decryption
	public static void testAesCcm(String[] args) {
		int cipherAlgorithm = 7;

		byte[] sessionKey = new byte[16];

		boolean useCmac = true;

		byte[] plainText1 = "1234onetwothreefour".getBytes();
		System.out.println("plainText in:  " + new String(plainText1));
		System.out.println("plainText in (hex):  " + HexToolkit.toHexString(plainText1));

		byte[] cipherText = CipherToolkit.encrypt(cipherAlgorithm, sessionKey, plainText1, useCmac);
		System.out.println("cipherText (hex):    " + HexToolkit.toHexString(cipherText));

		// If the MAC check fails, decrypt returns null, and the new String call below would then
		// throw.
		byte[] plainText2 = CipherToolkit.decrypt(cipherAlgorithm, sessionKey, cipherText, useCmac);

		System.out.println("plainText out: " + new String(plainText2));
		System.out.println("plainText out (hex): " + HexToolkit.toHexString(plainText2));

		byte[] byAesKey = new byte[16];

		byte[] encryptedData3 = new byte[]{0x00, 0x16, (byte) 0xc9, 0x3c, (byte) 0xf5, (byte) 0x80, (byte) 0xd7, 0x3d, 0x67, 0x6f, (byte) 0x83, 0x50, 0x01, (byte) 0x88, 0x41,
				0x66, 0x2a, 0x63, (byte) 0x91, (byte) 0xd0, 0x21, (byte) 0xde, 0x69, 0x1b, 0x55, 0x45, 0x06, (byte) 0x80, 0x5d, 0x12, 0x79, (byte) 0xe9, 0x6d, (byte) 0x80,
				(byte) 0xba, (byte) 0xe7, (byte) 0xf8, (byte) 0xae, (byte) 0x89, 0x5a, 0x78, (byte) 0x94, 0x75, 0x45, (byte) 0xb0, 0x3d, (byte) 0xfd, (byte) 0x83, (byte) 0xc1, 0x57,
				(byte) 0xb5, 0x28, 0x0a
		};

		CipherToolkit.decrypt(cipherAlgorithm, byAesKey, encryptedData3, useCmac);
	}

	/**
	 * Runs the same data and the fixed aesTestNonce through AesCcmCmac.encryptStreamTest and
	 * through the explicit-nonce encrypt, then logs values from CmacToolkit.generate and the
	 * stream output beside a fixed cipherText so they can be compared by eye.
	 */
	public static void main(String[] args) {
		byte[] remainedData = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, (byte) 0x83, 0x06};

		byte[] sessionKey = new byte[16];

		byte[] cipherText = new byte[] {
				0x00, 0x16, (byte) 0x90, (byte) 0xE4, (byte) 0xF0, (byte) 0xBA, 0x30, (byte) 0xEC, 0x41, 0x0D, 0x66, (byte) 0x81, (byte) 0xDB, (byte) 0xA8, 0x1D,
				(byte) 0xE9, (byte) 0x96, (byte) 0xA3, 0x7B, 0x76, 0x4B, (byte) 0xF1, (byte) 0xA5, 0x46, (byte) 0x8E, 0x65, (byte) 0xF7, 0x6D, 0x10, 0x3A,
				(byte) 0xEA, (byte) 0xC1, (byte) 0xBE, (byte) 0xE0, 0x60, 0x76, 0x2B, (byte) 0x8E, 0x14, (byte) 0xE6, 0x34, 0x40, 0x7A, (byte) 0x9A,
				0x6A, (byte) 0xFB, 0x61, (byte) 0x87, (byte) 0x95, 0x3A, (byte) 0xB1, (byte) 0xC3, (byte) 0xEF};

		byte[] writeFileCommand = new byte[] {
				0x00, (byte) 0xD6, 0x00, 0x02, 0x35, 0x00, 0x16,
				(byte) 0x90, (byte) 0xE4, (byte) 0xF0, (byte) 0xBA, 0x30, (byte) 0xEC, 0x41, 0x0D, 0x66, (byte) 0x81, (byte) 0xDB, (byte) 0xA8, 0x1D,
				(byte) 0xE9, (byte) 0x96, (byte) 0xA3, 0x7B, 0x76, 0x4B, (byte) 0xF1, (byte) 0xA5, 0x46, (byte) 0x8E, 0x65, (byte) 0xF7, 0x6D, 0x10, 0x3A,
				(byte) 0xEA, (byte) 0xC1, (byte) 0xBE, (byte) 0xE0, 0x60, 0x76, 0x2B, (byte) 0x8E, 0x14, (byte) 0xE6, 0x34, 0x40, 0x7A, (byte) 0x9A,
				0x6A, (byte) 0xFB, 0x61, (byte) 0x87, (byte) 0x95, 0x3A, (byte) 0xB1, (byte) 0xC3, (byte) 0xEF};

		byte[] encryptedData = AesCcmCmac.encryptStreamTest(remainedData, sessionKey, aesTestNonce);

		// The explicit-nonce overload is used here so that its output can be compared with the
		// stream version under the same nonce.
		CipherToolkit.encrypt(7, sessionKey, remainedData, true, aesTestNonce);

		byte[] CMAC = CmacToolkit.generate(7, sessionKey, remainedData);

		Logger.debug(TAG, "cmac 1:            " + HexToolkit.toHexString(CMAC));
		Logger.debug(TAG, "encryptedData CUR: " + HexToolkit.toHexString(cipherText));
		Logger.debug(TAG, "cmac 2:            " + HexToolkit.toHexString(CmacToolkit.generate(7, sessionKey, new byte[]{0x00, 0x16, (byte)0x90, (byte)0xE4, (byte)0xF0, (byte)0xBA, 0x30, (byte)0xEC, 0x41, 0x0D, 0x66, (byte)0x81, (byte)0xDB, (byte)0xA8, 0x1D, (byte)0xE9, (byte)0x96, (byte)0xA3, 0x7B, 0x76, 0x4B, (byte)0xF1, (byte)0xA5, 0x46, (byte)0x8E, 0x65, (byte)0xF7, 0x6D, 0x10, 0x3A, (byte)0xEA, (byte)0xC1, (byte)0xBE, (byte)0xE0, 0x60, 0x76, 0x2B})));
		Logger.debug(TAG, "encryptedData NEW: " + HexToolkit.toHexString(encryptedData));
	}

	/**
	 * Thirteen bytes, matching the nonce length the AES path of decrypt slices out.
	 */
	public static byte[] aesTestNonce = new byte[]{(byte) 0x90, (byte) 0xE4, (byte) 0xF0, (byte) 0xBA, 0x30, (byte) 0xEC, 0x41, 0x0D, 0x66, (byte) 0x81, (byte) 0xDB, (byte) 0xA8, 0x1D};
}
