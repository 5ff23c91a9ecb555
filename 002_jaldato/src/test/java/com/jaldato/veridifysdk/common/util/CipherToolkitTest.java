/*
 * Checks the symmetric crypto helpers against each other and against the library. CipherToolkit
 * round trips under two algorithm numbers and rejects tampered data, the local CCMBlockCipher
 * matches the library's CCM output for the same parameters, and a CMAC matches a fixed known
 * answer. The AES and DES CCM-CMAC stream classes round trip and reject changed bytes. A failed
 * check on decryption shows up as a null result, not an exception.
 */
package com.jaldato.veridifysdk.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.jaldato.spongycastle.crypto.engines.AESEngine;
import com.jaldato.spongycastle.crypto.params.AEADParameters;
import com.jaldato.spongycastle.crypto.params.KeyParameter;
import com.jaldato.spongycastle.util.encoders.Hex;
import com.jaldato.veridifysdk.ae.ccmcmac.AesCcmCmac;
import com.jaldato.veridifysdk.ae.ccmcmac.DesCcmCmac;
import com.jaldato.veridifysdk.common.crypto.CCMBlockCipher;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CipherToolkitTest {

	private static final byte[] PLAIN = "1234onetwothreefour, and a second block".getBytes(StandardCharsets.US_ASCII);

	@Test
	public void aesAndDesCcmRoundTripAndRefuseTamperedCiphertext() {
		byte[] aesKey = Hex.decode("009e604a6e419cd6a010ed980eea3d8a");
		byte[] rawDesKey = Hex.decode("0f1e2d3c4b5a69788796a5b4c3d2");
		for (int algorithm : new int[] { 7, 2 }) {
			// Algorithm 7 is paired with the 16-byte AES key and algorithm 2 with the 14-byte raw
			// DES key.
			byte[] key = (algorithm == 7) ? aesKey : rawDesKey;
			byte[] cipherText = CipherToolkit.encrypt(algorithm, key, PLAIN, true);
			assertArrayEquals(PLAIN, CipherToolkit.decrypt(algorithm, key, cipherText, true));

			// Flipping the final byte must make decryption with verification return null.
			cipherText[cipherText.length - 1] ^= 1;
			assertNull(CipherToolkit.decrypt(algorithm, key, cipherText, true));
		}
	}

	@Test
	public void ccmGivesBouncyCastlesBytesForAes() throws Exception {
		byte[] key = Hex.decode("404142434445464748494a4b4c4d4e4f");
		// A 128-bit MAC with CipherToolkit's fixed AES test nonce and no associated data, shared
		// by both ciphers.
		AEADParameters params = new AEADParameters(new KeyParameter(key), 128, CipherToolkit.aesTestNonce);

		CCMBlockCipher ours = new CCMBlockCipher(new AESEngine());
		ours.init(true, params);
		byte[] ourOut = new byte[ours.getOutputSize(PLAIN.length)];
		ours.processBytes(PLAIN, 0, PLAIN.length, ourOut, 0);
		ours.doFinal(ourOut, 0);

		com.jaldato.spongycastle.crypto.modes.CCMBlockCipher theirs = new com.jaldato.spongycastle.crypto.modes.CCMBlockCipher(new AESEngine());
		theirs.init(true, params);
		byte[] theirOut = new byte[theirs.getOutputSize(PLAIN.length)];
		theirs.processBytes(PLAIN, 0, PLAIN.length, theirOut, 0);
		theirs.doFinal(theirOut, 0);

		// Both buffers are sized by getOutputSize and hold ciphertext plus tag, so equal arrays
		// mean identical output.
		assertArrayEquals(theirOut, ourOut);
	}

	@Test
	public void aesCmacMatchesRfc4493() {
		byte[] key = Hex.decode("2b7e151628aed2a6abf7158809cf4f3c");
		byte[] message = Hex.decode("6bc1bee22e409f96e93d7e117393172a");
		assertArrayEquals(Hex.decode("070a16b46b4d4144f79bdd9dd04a287c"), CmacToolkit.generate(7, key, message));
	}

	@Test
	public void aesCcmCmacStreamsRoundTripAndRefuseTampering() {
		byte[] key = Hex.decode("00112233445566778899aabbccddeeff");
		byte[] stream = AesCcmCmac.encryptStream(PLAIN, key);
		assertArrayEquals(PLAIN, AesCcmCmac.decryptStream(stream, key, true));

		// Flipping a byte inside the stream must make verified decryption return null.
		stream[20] ^= 1;
		assertNull(AesCcmCmac.decryptStream(stream, key, true));
	}

	@Test
	public void desCcmCmacReadsCipherToolkitsTripleDes() {
		byte[] rawKey = Hex.decode("0f1e2d3c4b5a69788796a5b4c3d2");
		byte[] stream = CipherToolkit.encrypt(2, rawKey, PLAIN, true);
		// DesCcmCmac is given the key that generateDesKey derives from the raw key, and must read
		// CipherToolkit's algorithm-2 output with it.
		byte[] desKey = DesCcmCmac.generateDesKey(rawKey);
		assertArrayEquals(PLAIN, DesCcmCmac.decryptStream(stream, desKey, true));

		stream[10] ^= 1;
		assertNull(DesCcmCmac.decryptStream(stream, desKey, true));
	}
}
