/*
 * Implements the file access and hashing parts of IIotRemoteClient on top of an IIotAdapter
 * supplied at construction. Each file accessor passes one fixed two-byte file ID, declared at the
 * bottom, to the adapter's readFile or writeFile and returns or writes the bytes unchanged; only
 * readTagID reshapes the data, into a hex string. Initialising the class installs Bouncy Castle as
 * the first JCA security provider. Connection, certificate, authentication and encryption members
 * of the interface are not implemented here and are left to concrete subclasses.
 */
package com.jaldato.veridifysdk.iotremote;

import com.jaldato.spongycastle.jce.provider.BouncyCastleProvider;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.JaldaToException;
import com.jaldato.veridifysdk.common.util.HashToolkit;
import com.jaldato.veridifysdk.common.util.HexToolkit;

import java.security.Security;

public abstract class AbstractIotRemoteClient implements IIotRemoteClient
{
	public static final String TAG = AbstractIotRemoteClient.class.getSimpleName();

	/**
	 * ASCII-armored OpenPGP public key block, kept as one string with explicit newlines because
	 * the armor format is line based.
	 */
	public static final String DEMO_SRF_ROOT_PUBLIC_KEY = "-----BEGIN PGP PUBLIC KEY BLOCK-----\n" + "Version: GnuPG v2\n" + "\n"
			+ "mJMEVYnMvBMFK4EEACMEIwQBo6meBQP/77ETnG+p/VkywjUkiiHrOJEcv1Q+JrMs\n"
			+ "DuwHLFdAgJkRYKn7cPZPMbd/ZQyU7rbmFX+VCIe/mHwJKHIA9kG+TzjdPR5eg8+O\n"
			+ "xwitqh19aoZffCwirZzIIJNg4k2+PPd23i9I44CKKMKCtpjSn2QMi0q0WW5MP5xT\n"
			+ "cV2K7c20GVNlY3VyZVJGIERlbW8gUm9vdCBLZXkgdjGIuwQTEwoAIAUCVYnMvAIb\n"
			+ "IwULCQgHAgYVCAkKCwIDFgIBAh4BAheAAAoJEGSDSflGjwzzql0CBisFQmH8U/+3\n"
			+ "6HoUJwGZFcyKAPqdnulPu+5bO6ohVdPGv7pLe4Ock1Ze+vpe5aVdQDTkI4x31wY7\n"
			+ "iCTkxtfURtEPAgkBYTbSfY6i+s/R0/ibnQqgZKAuWVP1sx37+PLp4pGl54YptBll\n"
			+ "5nxFo2aRPf0UMSV7V7Ot0Fd9FVnFNDk/b4r8wX0=\n" + "=oz6j\n" + "-----END PGP PUBLIC KEY BLOCK-----";

	public static final String STAGING_SRF_ROOT_PUBLIC_KEY = "-----BEGIN PGP PUBLIC KEY BLOCK-----\n"
			+ "Version: GnuPG v2\n" + "\n" + "mJMEVYnNdhMFK4EEACMEIwQAlj7TfxlBugozTGwb9qOfkWbXZCIB0pGsQhoO/Dtk\n"
			+ "//FIp0GUVHUOlD3qsOxxfs8Zs++Cnc8yFrcZOg6Z4IJnW+QAtrTiWxZ/8TiNK/Qf\n"
			+ "2uMdlnLUxHqRFDt68rgMXxfpZALTN3nor2u/TbNQEKfA4xJqz83QRfcFyfKr7NAn\n"
			+ "O1nx2ti0HFNlY3VyZVJGIFN0YWdpbmcgUm9vdCBLZXkgdjGIuwQTEwoAIAUCVYnN\n"
			+ "dgIbIwULCQgHAgYVCAkKCwIDFgIBAh4BAheAAAoJEI1M/DihnW71YhACBAtTYQ2O\n"
			+ "uRgf3CqqYlrz/R/Fozt1crmRwR1rA4MeAV2TUtaJfGVfpAbQt8yhxJ/1Jc2vjuJq\n"
			+ "9d1L6wSwBNV9vEf7AgkBi0gf/jM0YG+UhjbfNMWJ8kLSmP74e3XM0tpLxckLXVIl\n"
			+ "Anx+NeOW44vT3uOWk1/kphRy4VcoizdeSRvEvtVQ1JI=\n" + "=qEIA\n" + "-----END PGP PUBLIC KEY BLOCK-----";

	/**
	 * isSrfRootKey treats exactly this value and STAGING_SRF_ROOT_PUBLIC_KEY_ID as root keys; both
	 * are 64-bit key IDs compared as signed longs.
	 */
	public static final long DEMO_SRF_ROOT_PUBLIC_KEY_ID = 7242713960721353971L;

	public static final long STAGING_SRF_ROOT_PUBLIC_KEY_ID = -8264953895971885323L;

	/**
	 * Target of every file read and write in this class; it is set by the constructor and must be
	 * non-null before any of those methods runs.
	 */
	protected IIotAdapter iotAdapter = null;

	/**
	 * Static, so one flag covers the whole loaded class and the provider is inserted at most once
	 * through loadProvider.
	 */
	private static boolean securityProviderLoaded = false;

	private static void loadProvider()
	{
		if (!securityProviderLoaded)
		{
			Logger.debug(TAG, "Security provider about to be loaded.");
			// Position 1 makes Bouncy Castle the most preferred JCA provider for the whole JVM, so
			// algorithm lookups that name no provider resolve to it before the platform defaults.
			Security.insertProviderAt(new BouncyCastleProvider(), 1);
			Logger.info(TAG, "Security provider has been loaded.");
			securityProviderLoaded = true;
		}
	}

	/**
	 * Runs when the class is initialised, before any instance exists, so every subclass has the
	 * provider in place without calling anything.
	 */
	static
	{
		loadProvider();
	}

	/**
	 * Only stores the adapter reference; it does not open the connection, so the adapter's
	 * connection state is whatever it already was.
	 */
	protected AbstractIotRemoteClient(IIotAdapter iotAdapter)
	{
		this.iotAdapter = iotAdapter;
	}

	public byte[] readFirmwareRevision() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(FIRMWARE_REVISION_FILE_ID);
	}

	/**
	 * Reads the ID file and renders it as uppercase hex, two digits per byte; a null read yields
	 * null and an empty array yields an empty string.
	 */
	@Override
	public String readTagID() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		Logger.info(TAG, "Entering readTagID");
		String strTagID = null;

		byte[] tagID = this.iotAdapter.readFile(IOT_ID_FILE_ID);

		if (tagID != null)
		{

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tagID.length; ++i)
			{
				// %02X prints a byte's unsigned value, so the bytes -31 and 0 give "E1" and "00",
				// and the ID {-31, 0} becomes "E100".
				sb.append(String.format("%02X", tagID[i]));
			}
			strTagID = sb.toString();

		}

		Logger.info(TAG, "Exiting readTagID");

		return strTagID;
	}

	/**
	 * Rejects a null or empty PIN before touching the device, then hands the bytes to writeTagPin;
	 * no other length or content check is made.
	 */
	@Override
	public void changeIotRemotePin(byte[] newPin)
		throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException, IotPinNotRequiredException, InvalidIotRemotePinException
	{
		Logger.info(TAG, "Entering changeTagPin");

		if (newPin == null || newPin.length == 0)
		{
			Logger.error(TAG, "Invalid PIN [" + HexToolkit.toHexString(newPin) + "]");
			throw new InvalidIotRemotePinException("Invalid PIN [" + HexToolkit.toHexString(newPin) + "]");
		}

		Logger.info(TAG, "About to change tag PIN");

		// Write pin to the tag's current PIN file
		writeTagPin(newPin);

		Logger.info(TAG, "Changed tag PIN");
		Logger.info(TAG, "Exiting changeTagPin");
	}

	/**
	 * Raw pass-through: the bytes come back exactly as the adapter returns them, with no decoding.
	 */
	public byte[] readUserFile1() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(USER_FILE_1_ID);
	}

	public void writeUserFile1(byte[] file) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		this.iotAdapter.writeFile(USER_FILE_1_ID, file);
	}

	public byte[] readUserFile2() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(USER_FILE_2_ID);
	}

	/**
	 * The bytes are written as given; no encryption happens in this method, so callers must pass
	 * data already in the form the file should hold.
	 */
	public void writeUserFile2(byte[] encryptedFile) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		this.iotAdapter.writeFile(USER_FILE_2_ID, encryptedFile);
	}

	@Override
	public byte[] readPayloadFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(PAYLOAD_FILE_ID);
	}

	@Override
	public void writePayloadFile(byte[] payloadFile) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		this.iotAdapter.writeFile(PAYLOAD_FILE_ID, payloadFile);
	}

	@Override
	public byte[] readPayloadConfigurationFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(PAYLOAD_CONFIG_FILE_ID);
	}

	@Override
	public void writePayloadConfigurationFile(byte[] payloadConfigurationFile) throws ConnectionLostException, IotRemoteIOException,
		InvalidIotFileIDException
	{
		this.iotAdapter.writeFile(PAYLOAD_CONFIG_FILE_ID, payloadConfigurationFile);
	}

	/**
	 * Uses the same file ID as NONCE_FILE_ID, so it reads the same device file as readTagNonce.
	 */
	@Override
	public byte[] readSensorReadingsFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(SENSOR_READINGS_FILE_ID);
	}

	@Override
	public byte[] readTagStatusFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		return this.iotAdapter.readFile(IOT_STATUS_FILE_ID);
	}

	/**
	 * Writes the PIN bytes unchanged to the current PIN file. Unlike changeIotRemotePin it makes
	 * no null or empty check, so a subclass calling it directly must validate the PIN first.
	 */
	protected void writeTagPin(byte[] pin) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		Logger.info(TAG, "Entering writeTagPin");

		Logger.debug(TAG, "About to write tag pin");

		this.iotAdapter.writeFile(CURRENT_PIN_FILE_ID, pin);

		Logger.info(TAG, "Exiting writeTagPin");
	}

	/**
	 * Reads the same file ID as readSensorReadingsFile and logs the value in hex at debug level
	 * before returning it unchanged.
	 */
	protected byte[] readTagNonce() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		byte[] tagNonce = this.iotAdapter.readFile(NONCE_FILE_ID);

		Logger.debug(TAG, "Read tag nonce: " + HexToolkit.toHexString(tagNonce));

		return tagNonce;
	}

	/**
	 * Targets the same file ID as writePayloadConfigurationFile, so both methods write to one
	 * device file.
	 */
	protected void writeTagCmac(byte[] cmac) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		Logger.info(TAG, "Entering writeTagCmac");

		this.iotAdapter.writeFile(CMAC_FILE_ID, cmac);

		Logger.info(TAG, "Exiting writeTagCmac");
	}

	/**
	 * True only when keyId equals one of the two root key ID constants; any other value, including
	 * 0, gives false.
	 */
	protected boolean isSrfRootKey(long keyId)
	{
		boolean isRootKey = false;

		if (keyId == DEMO_SRF_ROOT_PUBLIC_KEY_ID || keyId == STAGING_SRF_ROOT_PUBLIC_KEY_ID)
		{
			isRootKey = true;
		}

		return isRootKey;
	}

	/**
	 * Delegates to HashToolkit and converts its JaldaToException into the IotRemoteException that
	 * the interface declares.
	 */
	@Override
	public byte[] generateSha1Hash(byte[] data) throws IotRemoteException
	{
		byte[] dataSha1 = null;
		try
		{
			dataSha1 = HashToolkit.generateSHA1Hash(data);
		}
		catch (JaldaToException e)
		{
			// Keeps the JaldaToException as the cause so the hashing failure stays visible to the
			// caller.
			throw new IotRemoteException("Could not generate SHA-1 hash from byte array", e);
		}

		return dataSha1;
	}

	@Override
	public byte[] generateSha2Hash(byte[] data) throws IotRemoteException
	{
		byte[] dataSha2 = null;
		try
		{
			dataSha2 = HashToolkit.generateSHA2Hash(data);
		}
		catch (JaldaToException e)
		{
			// Same wrapping as the SHA-1 path, so both hash methods fail with one exception type
			// and keep the original cause.
			throw new IotRemoteException("Could not generate SHA-2 hash from byte array", e);
		}

		return dataSha2;
	}

	/*********** Common file IDs of IoT devices ****************/
	public static final byte[] IOT_ID_FILE_ID = new byte[] { -31, 0 }; /* 0xE100 */

	/**
	 * File IDs are two bytes, high byte first; Java bytes are signed, so the high byte 0xE1 is
	 * written as -31.
	 */
	public static final byte[] FIRMWARE_REVISION_FILE_ID = new byte[] { -31, 1 }; /* 0xE101 */

	public static final byte[] CAPABILITY_CONTAINER_FILE_ID = new byte[] { -31, 3 }; /* 0xE103 */

	public static final byte[] NDEF_FILE_ID = new byte[] { -31, 4 }; /* 0xE104 */

	public static final byte[] CERTIFICATE_FILE_ID = new byte[] { -31, 5 }; /* 0xE105 */

	public static final byte[] READER_PUBLIC_KEY_FILE_ID = new byte[] { -31, 6 }; /* 0xE106 */

	public static final byte[] S_COLUMN_FILE_ID = new byte[] { -31, 7 }; /* 0xE107 */

	public static final byte[] PAYLOAD_FILE_ID = new byte[] { -31, 8 }; /* 0xE108 */

	public static final byte[] USER_FILE_1_ID = new byte[] { -31, 9 }; /* 0xE109 */

	public static final byte[] USER_FILE_2_ID = new byte[] { -31, 10 }; /* 0xE10A */

	public static final byte[] SENSOR_READINGS_FILE_ID = new byte[] { -31, 11 }; /* 0xE10B */

	public static final byte[] PAYLOAD_CONFIG_FILE_ID = new byte[] { -31, 12 }; /* 0xE10C */

	// Same IDs as the sensor readings and payload config files, under different names

	public static final byte[] NONCE_FILE_ID = new byte[] { -31, 11 }; /* 0xE10B */

	public static final byte[] CMAC_FILE_ID = new byte[] { -31, 12 }; /* 0xE10C */

	/**
	 * Written by writeTagPin, and therefore by changeIotRemotePin once its check has passed.
	 */
	public static final byte[] CURRENT_PIN_FILE_ID = new byte[] { -31, 13 }; /* 0xE10D */

	public static final byte[] IOT_STATUS_FILE_ID = new byte[] { -31, 14 }; /* 0xE10E */

	public static final byte[] PIN_NULL = new byte[4];

	public static final byte[] PIN_INITIAL = new byte[] { 0x30, 0x30, 0x30, 0x30 };
}
