/*
 * Tests drive a client from IotRemoteClientFactory against an in-memory adapter that maps file IDs
 * to byte arrays, so every read and write the client makes lands in that map. One test seeds each
 * known file ID with a distinct byte, reads them back through the client, then writes through the
 * client and checks the map. The other tests expect a null PIN to be rejected, encryption before
 * authentication to be refused, and authentication to fail with PublicKeyNotReadException when the
 * adapter returns null.
 */
package com.jaldato.veridifysdk.iotremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class IotRemoteMaedhClientTest {

	/** An in-memory tag: each file ID holds the last bytes written to it. */
	static class MemoryIotAdapter implements IIotAdapter {
		/**
		 * Keys are wrapped in ByteBuffer because a bare byte[] hashes and compares by identity.
		 * ByteBuffer compares content, so a new array holding the same ID bytes finds the same
		 * entry.
		 */
		final Map<ByteBuffer, byte[]> files = new HashMap<ByteBuffer, byte[]>();

		public void open() {
		}

		public void close() {
		}

		public boolean isConnected() {
			// Reports a connected tag at every call, even though open() does nothing.
			return true;
		}

		public void setReadCallback(IIotReadCallback callback) {
		}

		public byte[] readFile(byte[] fileID) {
			// Gives null for an ID that was never written.
			return files.get(ByteBuffer.wrap(fileID));
		}

		public void writeFile(byte[] fileID, byte[] file) {
			files.put(ByteBuffer.wrap(fileID), file);
		}

		/**
		 * Reads the map directly for assertions, so it is unaffected when a test subclass
		 * overrides readFile.
		 */
		byte[] file(byte[] fileID) {
			return files.get(ByteBuffer.wrap(fileID));
		}
	}

	@Test
	public void filesGoToTheirFileIDs() throws Exception {
		MemoryIotAdapter tag = new MemoryIotAdapter();
		IIotRemoteClient client = IotRemoteClientFactory.getInstance(tag);
		byte[][] ids = { AbstractIotRemoteClient.FIRMWARE_REVISION_FILE_ID, AbstractIotRemoteClient.USER_FILE_1_ID,
				AbstractIotRemoteClient.USER_FILE_2_ID, AbstractIotRemoteClient.PAYLOAD_FILE_ID,
				AbstractIotRemoteClient.PAYLOAD_CONFIG_FILE_ID, AbstractIotRemoteClient.SENSOR_READINGS_FILE_ID,
				AbstractIotRemoteClient.IOT_STATUS_FILE_ID };
		// File i holds the single byte i, so the position in ids gives the expected value:
		// firmware revision 0 through tag status 6.
		for (int i = 0; i < ids.length; i++) {
			tag.writeFile(ids[i], new byte[] { (byte) i });
		}
		// The tag ID is seeded separately because readTagID returns hex rather than bytes: 0x04
		// and -1 (0xFF) are expected as "04FF".
		tag.writeFile(AbstractIotRemoteClient.IOT_ID_FILE_ID, new byte[] { 0x04, -1 });

		assertEquals("04FF", client.readTagID());
		assertArrayEquals(new byte[] { 0 }, client.readFirmwareRevision());
		assertArrayEquals(new byte[] { 1 }, client.readUserFile1());
		assertArrayEquals(new byte[] { 2 }, client.readUserFile2());
		assertArrayEquals(new byte[] { 3 }, client.readPayloadFile());
		assertArrayEquals(new byte[] { 4 }, client.readPayloadConfigurationFile());
		assertArrayEquals(new byte[] { 5 }, client.readSensorReadingsFile());
		assertArrayEquals(new byte[] { 6 }, client.readTagStatusFile());

		client.writeUserFile1(new byte[] { 11 });
		client.writeUserFile2(new byte[] { 12 });
		client.writePayloadFile(new byte[] { 13 });
		client.writePayloadConfigurationFile(new byte[] { 14 });
		// The PIN is expected in CURRENT_PIN_FILE_ID exactly as passed.
		client.changeIotRemotePin(AbstractIotRemoteClient.PIN_INITIAL);
		assertArrayEquals(new byte[] { 11 }, tag.file(AbstractIotRemoteClient.USER_FILE_1_ID));
		assertArrayEquals(new byte[] { 12 }, tag.file(AbstractIotRemoteClient.USER_FILE_2_ID));
		assertArrayEquals(new byte[] { 13 }, tag.file(AbstractIotRemoteClient.PAYLOAD_FILE_ID));
		assertArrayEquals(new byte[] { 14 }, tag.file(AbstractIotRemoteClient.PAYLOAD_CONFIG_FILE_ID));
		assertArrayEquals(AbstractIotRemoteClient.PIN_INITIAL, tag.file(AbstractIotRemoteClient.CURRENT_PIN_FILE_ID));

		client.writePinCmac(new byte[] { 15 });
		assertArrayEquals(new byte[] { 15 }, tag.file(AbstractIotRemoteClient.CMAC_FILE_ID));
	}

	@Test
	public void refusesAnEmptyPin() throws Exception {
		IIotRemoteClient client = IotRemoteClientFactory.getInstance(new MemoryIotAdapter());
		try {
			// fail() is reached only if the call returns, so a null PIN must raise
			// InvalidIotRemotePinException.
			client.changeIotRemotePin(null);
			fail();
		} catch (InvalidIotRemotePinException expected) {
		}
	}

	@Test
	public void encryptionNeedsAnAuthenticatedTag() throws Exception {
		IIotRemoteClient client = IotRemoteClientFactory.getInstance(new MemoryIotAdapter());
		// The client is neither initialised nor authenticated, so both encrypt paths, with and
		// without a PIN hash, must throw IotRemoteNotAuthenticatedException.
		byte[] pinHash = client.generateSha1Hash(AbstractIotRemoteClient.PIN_INITIAL);
		try {
			client.encrypt(new byte[] { 1 });
			fail();
		} catch (IotRemoteNotAuthenticatedException expected) {
		}
		try {
			client.encryptUsingPinHash(new byte[] { 1 }, pinHash);
			fail();
		} catch (IotRemoteNotAuthenticatedException expected) {
		}
	}

	@Test
	public void aMissingTagKeyIsNotRead() throws Exception {
		// This adapter returns null for every file ID, so any tag key the client tries to read
		// comes back missing.
		IIotRemoteClient client = IotRemoteClientFactory.getInstance(new MemoryIotAdapter() {
			public byte[] readFile(byte[] fileID) {
				return null;
			}
		});
		// The credential handler is the only property. Every array it hands out is empty, and the
		// test expects the failure to be PublicKeyNotReadException.
		Map<EAeProperty, Object> properties = new HashMap<EAeProperty, Object>();
		properties.put(EAeProperty.READER_CREDENTIAL_RETRIEVAL_HANDLER, new IReaderCredentialRetrievalHandler() {
			public IReaderCredential retrieveCredential() {
				return new IReaderCredential() {
					public IReaderAuthToken getAuthToken() {
						return new IReaderAuthToken() {
							public byte[] getOID() {
								return new byte[0];
							}

							public byte[] getPublicMatrix() {
								return new byte[0];
							}

							public byte[] getPublicPerm() {
								return new byte[0];
							}

							public byte[] getPrivateMatrix() {
								return new byte[0];
							}
						};
					}

					public byte[] getAuthData() {
						return new byte[0];
					}

					public byte[] getSignature() {
						return new byte[0];
					}
				};
			}
		});
		client.init(properties);
		try {
			client.requestTagAuthentication();
			fail();
		} catch (PublicKeyNotReadException expected) {
		}
	}
}
