/*
 * Drives the reader side of MAEDH tag authentication and PGP certificate checking over an
 * IIotAdapter that reads and writes numbered files on the tag. requestTagAuthentication builds an
 * AE endpoint from the reader credential held in propMap, exchanges public keys and the S column
 * through the files, and checks the tag's CMAC. The endpoint is kept only on success, and encrypt,
 * decrypt and the pin-hash methods refuse to run until then. validateCertificate reads the
 * certificate file, verifies its certification against a built-in or looked-up signing key, checks
 * expiry and caches the results for the certificate getters. init should run before
 * requestTagAuthentication, because the credential handler is read from the property map.
 */
package com.jaldato.veridifysdk.iotremote;

import com.jaldato.spongycastle.bcpg.sig.NotationData;
import com.jaldato.spongycastle.openpgp.PGPException;
import com.jaldato.spongycastle.openpgp.PGPPublicKey;
import com.jaldato.spongycastle.openpgp.PGPPublicKeyRing;
import com.jaldato.spongycastle.openpgp.PGPSignature;
import com.jaldato.spongycastle.openpgp.PGPUtil;
import com.jaldato.spongycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import com.jaldato.spongycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import com.jaldato.veridifysdk.ae.AeEndpointFactory;
import com.jaldato.veridifysdk.ae.AeEndpointNotAuthenticatedException;
import com.jaldato.veridifysdk.ae.AeEndpointPublicKey;
import com.jaldato.veridifysdk.ae.AeEndpointSignedPublicKey;
import com.jaldato.veridifysdk.ae.AeException;
import com.jaldato.veridifysdk.ae.IAeAuthToken;
import com.jaldato.veridifysdk.ae.IAeCredential;
import com.jaldato.veridifysdk.ae.IAeEndpoint;
import com.jaldato.veridifysdk.ae.ccmcmac.AesCcmCmac;
import com.jaldato.veridifysdk.common.ICertificateNotation;
import com.jaldato.veridifysdk.common.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * IoT remote client for the MAEDH protocol. The tag is authenticated through a
 * {@link com.jaldato.veridifysdk.ae.MaedhEndpoint} in credential mode, by a sequence of file
 * writes and reads; fields inside a file are each a two-byte big-endian length and the bytes.
 */
public class IotRemoteMaedhClient extends AbstractIotRemoteClient
{
	/**
	 * Log tag used by every Logger call in this class.
	 */
	public static final String TAG = IotRemoteMaedhClient.class.getSimpleName();

	/**
	 * Starts as an empty map, so retrieveCredential yields a null credential instead of failing
	 * before init. init replaces it by reference, so later changes the caller makes to its own map
	 * are seen here.
	 */
	private Map<EAeProperty, Object> propMap = new HashMap<EAeProperty, Object>();

	/**
	 * Non-null only after a complete, successful requestTagAuthentication; authenticatedEndpoint
	 * uses it as the authenticated flag.
	 */
	private IAeEndpoint aeEndpoint = null;

	/**
	 * All filled together at the end of a successful validateCertificate. A non-null certificate
	 * is what checkCertificateRead tests, and a later failed validation leaves the earlier values
	 * in place.
	 */
	private byte[] certificate = null;
	private PGPPublicKey tagAePublicKey = null;
	private Date certificateIssueDate = null;
	private Date certificateExpiryDate = null;
	private String certificateSignerUserID = null;
	private String certificateSignerIndustry = null;

	public IotRemoteMaedhClient(IIotAdapter iotAdapter)
	{
		super(iotAdapter);
	}

	@Override
	public void open() throws ConnectionFailureException
	{
		this.iotAdapter.open();
	}

	@Override
	public void close() throws DisconnectFailureException
	{
		this.iotAdapter.close();
	}

	@Override
	public boolean isConnected()
	{
		return this.iotAdapter.isConnected();
	}

	@Override
	public void init()
	{
		// Resets the properties to an empty map, which leaves no credential handler.
		init(new HashMap<EAeProperty, Object>());
	}

	@Override
	public void init(Map<EAeProperty, Object> propMap)
	{
		this.propMap = propMap;
	}

	@Override
	public EAeProtocol getAeProtocol()
	{
		return EAeProtocol.MAEDH;
	}

	@Override
	public void requestTagAuthentication()
		throws ConnectionLostException, IotRemoteIOException, PublicKeyNotReadException, PublicKeyInvalidException,
		EncryptionException, InvalidIotFileIDException
	{
		Logger.info(TAG, "Entering requestTagAuthentication");
		// Cleared first, so a failure anywhere below leaves the client unauthenticated even if an
		// earlier run succeeded.
		aeEndpoint = null;
		IAeEndpoint endpoint = AeEndpointFactory.getInstance(EAeProtocol.MAEDH);
		try
		{
			Map<com.jaldato.veridifysdk.ae.EAeProperty, Object> aeProperties = new HashMap<com.jaldato.veridifysdk.ae.EAeProperty, Object>();
			// The remote mode flag and the reader credential configure the endpoint. The
			// credential is null when no handler is set or the handler returns none.
			aeProperties.put(com.jaldato.veridifysdk.ae.EAeProperty.REMOTE_AUTHENTICATION_MODE_FLAG, Boolean.TRUE);
			aeProperties.put(com.jaldato.veridifysdk.ae.EAeProperty.CREDENTIAL, retrieveCredential());
			endpoint.init(aeProperties);

			// our signed public key, in the file the tag answers in
			AeEndpointSignedPublicKey readerKey = endpoint.getSignedPublicKey();
			// Five length-prefixed fields in a fixed order: OID, packed matrix, packed
			// permutation, auth data, signature.
			this.iotAdapter.writeFile(READER_PUBLIC_KEY_FILE_ID, encodeFields(readerKey.getKeySetOID(),
				readerKey.getPackedMatrixBytes(), readerKey.getPackedPermBytes(), readerKey.getAuthData(), readerKey.getSignature()));

			// the tag's public key
			byte[][] tagKey = decodeFields(this.iotAdapter.readFile(READER_PUBLIC_KEY_FILE_ID));
			// The answer must hold at least the OID, matrix and permutation fields. decodeFields
			// drops a truncated field, so a short or cut file ends up here; extra fields are
			// ignored.
			if (tagKey.length < 3)
			{
				throw new PublicKeyNotReadException("Tag public key not read");
			}
			endpoint.setRemoteEndpointPublicKey(new AeEndpointPublicKey(tagKey[0], tagKey[1], tagKey[2]));

			// the S column gives the shared secret
			endpoint.generateSharedSecret(this.iotAdapter.readFile(S_COLUMN_FILE_ID));

			// the CMACs of the tag's nonce
			writeTagCmac(endpoint.calculateCmacOfNonce(readTagNonce()));
			// The tag's CMAC is read only after the reader's CMAC of the nonce has been written;
			// any AeException thrown here is rethrown as EncryptionException.
			endpoint.validateAuthCmac(this.iotAdapter.readFile(CMAC_FILE_ID));
		}
		catch (com.jaldato.veridifysdk.ae.PublicKeyInvalidException e)
		{
			// The AE-layer key exceptions are caught before the general AeException and mapped to
			// the same-named client exceptions, keeping the message and cause.
			throw new PublicKeyInvalidException(e.getMessage(), e);
		}
		catch (com.jaldato.veridifysdk.ae.PublicKeyNotReadException e)
		{
			throw new PublicKeyNotReadException(e.getMessage(), e);
		}
		catch (AeException e)
		{
			// Every other AeException becomes EncryptionException, with its message prefixed.
			throw new EncryptionException("Tag authentication failed: " + e.getMessage(), e);
		}
		// Published only after every step has passed.
		aeEndpoint = endpoint;
		Logger.info(TAG, "Exiting requestTagAuthentication");
	}

	/**
	 * MAEDH authenticates in requestTagAuthentication; shared secret validation is AEDH's.
	 */
	@Override
	public byte[] authenticate()
	{
		// Always throws; for this protocol, authentication happens in requestTagAuthentication.
		throw new UnsupportedOperationException();
	}

	@Override
	public byte[] encrypt(byte[] message) throws IotRemoteNotAuthenticatedException, EncryptionException
	{
		try
		{
			// Delegates to the session endpoint and turns its not-authenticated and encryption
			// exceptions into the client's own types; decrypt does the same and passes
			// verifySignature through.
			return authenticatedEndpoint().encrypt(message);
		}
		catch (AeEndpointNotAuthenticatedException e)
		{
			throw new IotRemoteNotAuthenticatedException(e);
		}
		catch (com.jaldato.veridifysdk.ae.EncryptionException e)
		{
			throw new EncryptionException(e);
		}
	}

	@Override
	public byte[] decrypt(byte[] message, boolean verifySignature) throws IotRemoteNotAuthenticatedException, EncryptionException
	{
		try
		{
			return authenticatedEndpoint().decrypt(message, verifySignature);
		}
		catch (AeEndpointNotAuthenticatedException e)
		{
			throw new IotRemoteNotAuthenticatedException(e);
		}
		catch (com.jaldato.veridifysdk.ae.EncryptionException e)
		{
			throw new EncryptionException(e);
		}
	}

	@Override
	public byte[] encryptUsingPinHash(byte[] message, byte[] pinHash) throws IotRemoteNotAuthenticatedException, EncryptionException
	{
		// Called only for its check. The pin hash, not the session, supplies the AES key, so this
		// just refuses the work before tag authentication.
		authenticatedEndpoint();
		return AesCcmCmac.encryptStream(message, pinHash);
	}

	@Override
	public byte[] decryptUsingPinHash(byte[] message, boolean verifySignature, byte[] pinHash)
		throws IotRemoteNotAuthenticatedException, EncryptionException
	{
		// The cipher tests show decryptStream returning null, not throwing, when a verified stream
		// has been changed, so callers must check for null.
		authenticatedEndpoint();
		return AesCcmCmac.decryptStream(message, pinHash, verifySignature);
	}

	@Override
	public void writePinCmac(byte[] pinMacWrite) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException
	{
		// Writes through the same helper that sends the nonce CMAC during authentication.
		writeTagCmac(pinMacWrite);
	}

	private IAeEndpoint authenticatedEndpoint() throws IotRemoteNotAuthenticatedException
	{
		if (aeEndpoint == null)
		{
			throw new IotRemoteNotAuthenticatedException("Tag not authenticated");
		}
		return aeEndpoint;
	}

	/**
	 * The reader credential from READER_CREDENTIAL_RETRIEVAL_HANDLER, as the AE endpoint takes it.
	 */
	private IAeCredential retrieveCredential()
	{
		// The map holds Object values, so a non-handler value under this key throws
		// ClassCastException at this cast.
		IReaderCredentialRetrievalHandler handler = (IReaderCredentialRetrievalHandler) propMap
			.get(EAeProperty.READER_CREDENTIAL_RETRIEVAL_HANDLER);
		final IReaderCredential credential = (handler == null) ? null : handler.retrieveCredential();
		if (credential == null)
		{
			return null;
		}
		// Adapts the reader credential to the AE interface without copying. Each getter asks the
		// credential again, and getAuthToken wraps a fresh token view on every call.
		return new IAeCredential()
		{
			@Override
			public IAeAuthToken getAuthToken()
			{
				final IReaderAuthToken token = credential.getAuthToken();
				return new IAeAuthToken()
				{
					@Override
					public byte[] getOID()
					{
						return token.getOID();
					}

					// The reader token's getPublicMatrix, getPublicPerm and getPrivateMatrix back
					// the AE token's key getters one to one.
					@Override
					public byte[] getPublicKeyMatrix()
					{
						return token.getPublicMatrix();
					}

					@Override
					public byte[] getPublicKeyPerm()
					{
						return token.getPublicPerm();
					}

					@Override
					public byte[] getPrivateKeyMatrix()
					{
						return token.getPrivateMatrix();
					}
				};
			}

			@Override
			public byte[] getAuthData()
			{
				return credential.getAuthData();
			}

			@Override
			public byte[] getSignature()
			{
				return credential.getSignature();
			}
		};
	}

	/**
	 * Each field as a two-byte big-endian length followed by its bytes; a null field is empty.
	 */
	public static byte[] encodeFields(byte[]... fields)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] field : fields)
		{
			// A null field is written with zero length, so it decodes as an empty array, not null.
			byte[] bytes = (field == null) ? new byte[0] : field;
			// ByteArrayOutputStream.write keeps the low eight bits, so these two writes give the
			// big-endian length. For example, 300 (0x012C) becomes 0x01 then 0x2C; lengths must
			// stay at or below 65535 to fit.
			out.write(bytes.length >> 8);
			out.write(bytes.length);
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}

	/**
	 * The fields of encodeFields; a null file has none, and a truncated last field is dropped.
	 */
	public static byte[][] decodeFields(byte[] file)
	{
		List<byte[]> fields = new ArrayList<byte[]>();
		int pos = 0;
		// Each field needs a two-byte header, so a single trailing byte is ignored.
		while (file != null && pos + 2 <= file.length)
		{
			// Masking with 0xFF undoes Java's signed bytes, so header 0x80 0x00 reads as 32768,
			// not a negative number.
			int len = ((file[pos] & 0xFF) << 8) | (file[pos + 1] & 0xFF);
			// A header that claims more bytes than remain ends decoding. For example, 00 02 AA BB
			// 00 05 CC yields one field AA BB and drops the rest.
			if (pos + 2 + len > file.length)
			{
				break;
			}
			byte[] field = new byte[len];
			System.arraycopy(file, pos + 2, field, 0, len);
			fields.add(field);
			pos += 2 + len;
		}
		return fields.toArray(new byte[0][]);
	}

	/* -------------------- Certificate -------------------- */

	@Override
	public Map<String, ICertificateNotation> validateCertificate(IPublicKeyLookupHandler publicKeyLookupHandler)
		throws CertificateInvalidException, CertificateExpiredException, ConnectionLostException, IotRemoteIOException,
		InvalidIotFileIDException, CertificateSigningKeyNotFoundException
	{
		Logger.info(TAG, "Entering validateCertificate");
		// Read first; every later failure throws before any cached field changes.
		byte[] certificateBytes = this.iotAdapter.readFile(CERTIFICATE_FILE_ID);

		PGPPublicKey tagKey;
		String userID;
		PGPSignature certification;
		try
		{
			// The ring's master key is taken as the tag key. Parse errors, and runtime errors such
			// as a missing user ID, are all reported below as CertificateInvalidException.
			tagKey = new PGPPublicKeyRing(certificateBytes, new BcKeyFingerprintCalculator()).getPublicKey();
			userID = (String) tagKey.getUserIDs().next();
			// the first certification on the user ID that isn't the tag key's own
			Iterator<?> signatures = tagKey.getSignaturesForID(userID);
			// Self-signatures are skipped by key ID. If the tag's own signatures are the only
			// ones, next throws NoSuchElementException, which is reported as an invalid
			// certificate.
			do
			{
				certification = (PGPSignature) signatures.next();
			}
			while (certification.getKeyID() == tagKey.getKeyID());
		}
		catch (IOException | RuntimeException e)
		{
			throw new CertificateInvalidException("Certificate could not be read: " + e.getMessage(), e);
		}

		// Called outside the try, so a missing signer surfaces as
		// CertificateSigningKeyNotFoundException and not as an invalid certificate.
		PGPPublicKey signerKey = findSigningKey(certification.getKeyID(), publicKeyLookupHandler);
		try
		{
			certification.init(new BcPGPContentVerifierBuilderProvider(), signerKey);
			// A false result and any verification error both give CertificateInvalidException. A
			// key found under the right ID that is not the real signer fails here.
			if (!certification.verifyCertification(userID, tagKey))
			{
				throw new CertificateInvalidException("Certificate signature does not verify");
			}
		}
		catch (PGPException | RuntimeException e)
		{
			throw new CertificateInvalidException("Certificate signature could not be verified: " + e.getMessage(), e);
		}

		Date now = new Date();
		// Signature expiration counts seconds from the signature's creation, with 0 meaning none.
		// For example, creation at T with 864000 seconds gives an expiry of T plus ten days.
		long certificationSeconds = certification.getHashedSubPackets().getSignatureExpirationTime();
		Date expiryDate = (certificationSeconds > 0) ? new Date(certification.getCreationTime().getTime() + certificationSeconds * 1000) : null;
		// The tag key's own validity period, counted from the key's creation, is also enforced,
		// but it does not feed the expiry date that is stored.
		long keySeconds = tagKey.getValidSeconds();
		if ((expiryDate != null && expiryDate.before(now))
			|| (keySeconds > 0 && tagKey.getCreationTime().getTime() + keySeconds * 1000 < now.getTime()))
		{
			throw new CertificateExpiredException("Certificate has expired");
		}

		Map<String, ICertificateNotation> notations = new HashMap<String, ICertificateNotation>();
		String industry = null;
		// Notations come only from the hashed subpackets, which the signature covers. A repeated
		// name keeps its last value, both in the map and in industry.
		for (final NotationData notation : certification.getHashedSubPackets().getNotationDataOccurrences())
		{
			notations.put(notation.getNotationName(), new ICertificateNotation()
			{
				@Override
				public String getName()
				{
					return notation.getNotationName();
				}

				@Override
				public String getValue()
				{
					return notation.getNotationValue();
				}
			});
			if ("industry".equals(notation.getNotationName()))
			{
				industry = notation.getNotationValue();
			}
		}

		// Stored only after the signature, expiry and notation steps have all passed.
		this.certificate = certificateBytes;
		this.tagAePublicKey = tagKey;
		this.certificateIssueDate = certification.getCreationTime();
		this.certificateExpiryDate = expiryDate;
		// The signer's first user ID, or null when its key carries none.
		this.certificateSignerUserID = signerKey.getUserIDs().hasNext() ? (String) signerKey.getUserIDs().next() : null;
		this.certificateSignerIndustry = industry;
		Logger.info(TAG, "Exiting validateCertificate");
		return notations;
	}

	/**
	 * The signer is a built-in root key, else the armored key that the lookup handler returns.
	 */
	private PGPPublicKey findSigningKey(long keyID, IPublicKeyLookupHandler publicKeyLookupHandler)
		throws CertificateSigningKeyNotFoundException
	{
		String armoredKey;
		// Root key IDs bypass the lookup handler: the demo ID picks the demo key, and any other
		// root ID picks the staging key.
		if (isSrfRootKey(keyID))
		{
			armoredKey = (keyID == DEMO_SRF_ROOT_PUBLIC_KEY_ID) ? DEMO_SRF_ROOT_PUBLIC_KEY : STAGING_SRF_ROOT_PUBLIC_KEY;
		}
		else
		{
			try
			{
				// A null handler is treated like a handler that knows no key.
				armoredKey = (publicKeyLookupHandler == null) ? null : publicKeyLookupHandler.findPublicKeyByKeyID(keyID);
			}
			catch (KeyServerTimeoutException e)
			{
				// Only a timeout is wrapped here, with its cause kept; a null answer falls through
				// to the null check below.
				throw new CertificateSigningKeyNotFoundException("Key server timed out looking up the signing key", e);
			}
		}

		PGPPublicKey signerKey = null;
		if (armoredKey != null)
		{
			try
			{
				// The armored text is decoded through getDecoderStream, then the key with the
				// certification's ID is taken from the ring; a ring without that ID yields null.
				signerKey = new PGPPublicKeyRing(PGPUtil.getDecoderStream(new ByteArrayInputStream(armoredKey.getBytes(StandardCharsets.US_ASCII))),
					new BcKeyFingerprintCalculator()).getPublicKey(keyID);
			}
			catch (IOException | RuntimeException e)
			{
				// A key that cannot be read is only logged, then reported as not found below.
				Logger.error(TAG, "Signing key could not be read: " + e.getMessage());
			}
		}
		if (signerKey == null)
		{
			throw new CertificateSigningKeyNotFoundException("Signing key " + Long.toHexString(keyID) + " not found");
		}
		return signerKey;
	}

	private void checkCertificateRead() throws CertificateNotReadException
	{
		// A non-null certificate marks a completed validation; every certificate getter calls this
		// first.
		if (certificate == null)
		{
			throw new CertificateNotReadException("Certificate not validated");
		}
	}

	@Override
	public byte[] getCertificate() throws CertificateNotReadException
	{
		checkCertificateRead();
		return certificate;
	}

	@Override
	public Date getCertificateIssueDate() throws CertificateNotReadException
	{
		checkCertificateRead();
		return certificateIssueDate;
	}

	@Override
	public Date getCertificateExpiryDate() throws CertificateNotReadException
	{
		checkCertificateRead();
		return certificateExpiryDate;
	}

	@Override
	public String getCertificateSignerUserID() throws CertificateNotReadException
	{
		checkCertificateRead();
		return certificateSignerUserID;
	}

	@Override
	public String getCertificateSignerIndustry() throws CertificateNotReadException
	{
		checkCertificateRead();
		return certificateSignerIndustry;
	}

	@Override
	public PGPPublicKey getTagAePublicKey() throws CertificateNotReadException
	{
		checkCertificateRead();
		return tagAePublicKey;
	}
}
