/*
 * Exercises AE endpoints in pairs inside one process. Two default endpoints exchange public keys
 * and shared-secret portions and then carry a message. A corrupted portion leaves an endpoint
 * unable to encrypt, and two MAEDH endpoints derive matching CMACs from a common S column. The
 * last test checks that AELib finds a key set only for the known OID.
 */
package com.jaldato.veridifysdk.ae;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.common.primitives.Bytes;
import com.jaldato.veridifysdk.ae.swig.AELib;
import com.jaldato.veridifysdk.iotremote.EAeProtocol;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AedhEndpointTest {

	/** The key set OID that AeSdkTest looks up: 1.3.6.1.4.1.44196.1.1.0. */
	private static final byte[] OID = { 0x06, 0x0b, 0x2b, 0x06, 0x01, 0x04, 0x01, (byte) 0x82, (byte) 0xd9, 0x24, 0x01, 0x01, 0x00 };

	/**
	 * Each endpoint gets an auth token with only the OID set; the key getters return null.
	 */
	private static IAeEndpoint endpoint() throws AeException {
		IAeEndpoint endpoint = AeEndpointFactory.getInstance();
		Map<EAeProperty, Object> properties = new HashMap<EAeProperty, Object>();
		properties.put(EAeProperty.AUTH_TOKEN, new IAeAuthToken() {
			public byte[] getOID() { return OID; }
			public byte[] getPublicKeyMatrix() { return null; }
			public byte[] getPublicKeyPerm() { return null; }
			public byte[] getPrivateKeyMatrix() { return null; }
		});
		endpoint.init(properties);
		return endpoint;
	}

	@Test
	public void twoEndpointsAgreeAuthenticateEachOtherAndCarryAMessage() throws Exception {
		IAeEndpoint reader = endpoint();
		IAeEndpoint tag = endpoint();
		reader.setRemoteEndpointPublicKey(tag.getPublicKey());
		tag.setRemoteEndpointPublicKey(reader.getPublicKey());

		// Each side produces its portion and then validates the other side's; the message round
		// trip works only once both validations pass.
		byte[] readerPortion = reader.generateSharedSecret(10);
		byte[] tagPortion = tag.generateSharedSecret(10);
		reader.validateSharedSecret(tagPortion);
		tag.validateSharedSecret(readerPortion);

		byte[] message = "to the tag".getBytes(StandardCharsets.US_ASCII);
		assertArrayEquals(message, tag.decrypt(reader.encrypt(message), true));
	}

	@Test
	public void aWrongPortionFailsAuthentication() throws Exception {
		IAeEndpoint reader = endpoint();
		IAeEndpoint tag = endpoint();
		reader.setRemoteEndpointPublicKey(tag.getPublicKey());
		byte[] portion = reader.generateSharedSecret(10);
		// Flips the low bit of the first byte of the reader's own portion, so validation must
		// throw; the encrypt check then shows the failed validation left the reader
		// unauthenticated.
		portion[0] ^= 1;
		try {
			reader.validateSharedSecret(portion);
			fail();
		} catch (AuthenticationFailureException expected) {
		}
		try {
			reader.encrypt(new byte[1]);
			fail();
		} catch (AeEndpointNotAuthenticatedException expected) {
		}
	}

	@Test
	public void maedhEndpointsAgreeWhenTheTagKeyComesWithALeadingZero() throws Exception {
		// The remote keys use a copy of OID with two bytes changed, while the local tokens carry
		// no OID.
		byte[] oid = OID.clone();
		oid[10] = 2;
		oid[11] = 3;
		final byte[] matrix = new byte[256];
		for (int i = 0; i < matrix.length; i++) {
			// A fixed pattern, i*7+3 truncated to a byte and starting at 3, so the matrix has no
			// leading zero.
			matrix[i] = (byte) (i * 7 + 3);
		}
		IAeEndpoint[] endpoints = new IAeEndpoint[2];
		for (int i = 0; i < endpoints.length; i++) {
			endpoints[i] = AeEndpointFactory.getInstance(EAeProtocol.MAEDH);
			Map<EAeProperty, Object> properties = new HashMap<EAeProperty, Object>();
			properties.put(EAeProperty.AUTH_TOKEN, new IAeAuthToken() {
				public byte[] getOID() { return null; }
				public byte[] getPublicKeyMatrix() { return matrix; }
				public byte[] getPublicKeyPerm() { return new byte[8]; }
				public byte[] getPrivateKeyMatrix() { return matrix; }
			});
			endpoints[i].init(properties);
		}
		IAeEndpoint reader = endpoints[0];
		IAeEndpoint tag = endpoints[1];
		// The reader sees the tag's matrix with one extra zero byte in front, while the tag sees
		// the plain matrix; the CMAC check passes only if both sides still derive the same secret.
		reader.setRemoteEndpointPublicKey(new AeEndpointPublicKey(oid, Bytes.concat(new byte[1], matrix), new byte[8]));
		tag.setRemoteEndpointPublicKey(new AeEndpointPublicKey(oid, matrix, new byte[8]));
		// A 16-byte S column with only its first byte set to 1, given to both sides.
		byte[] sCol = new byte[16];
		sCol[0] = 1;
		reader.generateSharedSecret(sCol);
		tag.generateSharedSecret(sCol);

		byte[] nonce = tag.generateRandomNonce();
		byte[] tagCmac = tag.calculateCmacOfNonce(nonce);
		reader.calculateCmacOfNonce(nonce);
		// Throws if the reader's CMAC of the nonce differs from the tag's; reaching the end means
		// the test passed.
		reader.validateAuthCmac(tagCmac);
	}

	@Test
	public void keySetsAreFoundByOid() throws Exception {
		assertNotNull(AELib.findKeySetByOID(OID));
		byte[] unknown = OID.clone();
		// Changes the last byte so the OID names no known key set.
		unknown[12] = 9;
		assertNull(AELib.findKeySetByOID(unknown));
	}
}
