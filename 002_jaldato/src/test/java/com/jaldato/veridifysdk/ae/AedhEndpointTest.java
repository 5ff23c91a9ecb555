package com.jaldato.veridifysdk.ae;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jaldato.veridifysdk.ae.swig.AELib;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AedhEndpointTest {

	/** The key set OID that AeSdkTest looks up: 1.3.6.1.4.1.44196.1.1.0. */
	private static final byte[] OID = { 0x06, 0x0b, 0x2b, 0x06, 0x01, 0x04, 0x01, (byte) 0x82, (byte) 0xd9, 0x24, 0x01, 0x01, 0x00 };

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
	public void keySetsAreFoundByOid() throws Exception {
		assertNotNull(AELib.findKeySetByOID(OID));
		byte[] unknown = OID.clone();
		unknown[12] = 9;
		assertNull(AELib.findKeySetByOID(unknown));
	}
}
