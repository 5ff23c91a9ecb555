/*
 * Declares the operations a caller uses on one IoT device: opening and closing, initialisation
 * with optional EAeProperty-keyed values, certificate validation through an
 * IPublicKeyLookupHandler, authentication, reads and writes of the device's fixed files, and
 * encryption, decryption and hashing of messages. AbstractIotRemoteClient supplies the file
 * access, tag ID, PIN change and hashing members by delegating to an IIotAdapter. Connection,
 * certificate, authentication and crypto members are left to concrete implementations.
 */
package com.jaldato.veridifysdk.iotremote;

import com.jaldato.spongycastle.openpgp.PGPPublicKey;
import com.jaldato.veridifysdk.common.ICertificateNotation;

import java.util.Date;
import java.util.Map;

//Client for an IoT device: authentication, certificate validation, file access and encryption.
public interface IIotRemoteClient
{
	void open() throws ConnectionFailureException;

	void close() throws DisconnectFailureException;

	void init();

	/**
	 * Property values are typed Object, so the compiler does not tie each EAeProperty key to a
	 * handler type.
	 */
	void init(Map<EAeProperty,Object> propMap);

	EAeProtocol getAeProtocol();

	/**
	 * Signing keys are resolved through the handler's findPublicKeyByKeyID; a key that cannot be
	 * found is reported as CertificateSigningKeyNotFoundException.
	 */
	Map<String,ICertificateNotation> validateCertificate(IPublicKeyLookupHandler publicKeyLookupHandler)
		throws CertificateInvalidException, CertificateExpiredException, ConnectionLostException, IotRemoteIOException,
		InvalidIotFileIDException, CertificateSigningKeyNotFoundException;

	byte[] authenticate() throws ConnectionLostException, IotRemoteIOException, CertificateNotReadException, AuthenticationFailureException,
		EncryptionException, InvalidIotFileIDException;

	boolean isConnected();

	byte[] readFirmwareRevision() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	/**
	 * AbstractIotRemoteClient returns the ID file as uppercase hex, or null when the adapter read
	 * returns null.
	 */
	String readTagID() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	void writePinCmac(byte[] pinMacWrite) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	/**
	 * AbstractIotRemoteClient rejects a null or empty PIN with InvalidIotRemotePinException, then
	 * writes the bytes to the current PIN file.
	 */
	void changeIotRemotePin(byte[] newPin)
		throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException, IotPinNotRequiredException, InvalidIotRemotePinException;

	/**
	 * In AbstractIotRemoteClient each file read and write below moves raw bytes through the
	 * adapter to one fixed file ID, with no encryption or parsing.
	 */
	byte[] readUserFile1() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	void writeUserFile1(byte[] file) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	byte[] readUserFile2() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	void writeUserFile2(byte[] encryptedFile) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	byte[] readPayloadFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	void writePayloadFile(byte[] payloadFile) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	byte[] readPayloadConfigurationFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	void writePayloadConfigurationFile(byte[] payloadConfigurationFile) throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	/**
	 * Shares its file ID with the nonce file in AbstractIotRemoteClient, so both reads return the
	 * same device file.
	 */
	byte[] readSensorReadingsFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	byte[] readTagStatusFile() throws ConnectionLostException, IotRemoteIOException, InvalidIotFileIDException;

	byte[] getCertificate() throws CertificateNotReadException;

	Date getCertificateIssueDate() throws CertificateNotReadException;

	Date getCertificateExpiryDate() throws CertificateNotReadException;

	String getCertificateSignerUserID() throws CertificateNotReadException;

	String getCertificateSignerIndustry() throws CertificateNotReadException;

	PGPPublicKey getTagAePublicKey() throws CertificateNotReadException;

	/**
	 * Every encrypt and decrypt method declares IotRemoteNotAuthenticatedException, so
	 * implementations may refuse these calls with it.
	 */
	byte[] encrypt(byte[] message) throws IotRemoteNotAuthenticatedException, EncryptionException;

	byte[] decrypt(byte[] message, boolean verifySignature)
		throws IotRemoteNotAuthenticatedException, EncryptionException;

	byte[] encryptUsingPinHash(byte[] message, byte[] pinHash)
		throws IotRemoteNotAuthenticatedException, EncryptionException;

	byte[] decryptUsingPinHash(byte[] message, boolean verifySignature, byte[] pinHash)
		throws IotRemoteNotAuthenticatedException, EncryptionException;

	/**
	 * AbstractIotRemoteClient delegates to HashToolkit and rewraps any failure as
	 * IotRemoteException, keeping the original as the cause.
	 */
	byte[] generateSha1Hash(byte[] message) throws IotRemoteException;

	byte[] generateSha2Hash(byte[] message) throws IotRemoteException;

	void requestTagAuthentication()
		throws ConnectionLostException, IotRemoteIOException, PublicKeyNotReadException, PublicKeyInvalidException,
		EncryptionException, InvalidIotFileIDException;
}
