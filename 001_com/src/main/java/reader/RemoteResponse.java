/*
 * Plain holder for the results of reader operations: certificate validity, endpoint
 * authentication, tag ID, firmware revision, certificate, shared secret, encrypted and decrypted
 * file contents, and an exception message. Each field has a getter and setter that store and
 * return values as given, with arrays kept by reference.
 */
package reader;

public class RemoteResponse {
	/**
	 * Flags start false, so an unset result reads as not valid and not authenticated.
	 */
	private boolean certificateValid = false;
	private boolean remoteEndpointAuthenticated = false;
	/**
	 * Starts empty rather than null, unlike the byte-array fields and exceptionMessage, which stay
	 * null until set.
	 */
	private String	tagId = "";
	private byte[] firmwareRev;
	private byte[] certificate;
	private byte[] sharedSecret;
	private byte[] encryptedFileContents = null;
	private byte[] decryptedFileContents = null;
	private String exceptionMessage;

	public boolean isCertificateValid() {
		return certificateValid;
	}
	public void setCertificateValid(boolean certificateValid) {
		this.certificateValid = certificateValid;
	}
	public boolean isRemoteEndpointAuthenticated() {
		return remoteEndpointAuthenticated;
	}
	/**
	 * Sets the field that isRemoteEndpointAuthenticated returns, despite the different name.
	 */
	public void setTagAuthenticated(boolean remoteEndpointAuthenticated) {
		this.remoteEndpointAuthenticated = remoteEndpointAuthenticated;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public byte[] getFirmwareRev() {
		return firmwareRev;
	}
	public void setFirmwareRev(byte[] firmwareRev) {
		this.firmwareRev = firmwareRev;
	}
	public byte[] getCertificate() {
		return certificate;
	}
	public void setCertificate(byte[] certificate) {
		this.certificate = certificate;
	}
	public byte[] getSharedSecret() {
		return sharedSecret;
	}
	public void setSharedSecret(byte[] sharedSecret) {
		this.sharedSecret = sharedSecret;
	}
	public byte[] getEncryptedFileContents() {
		return encryptedFileContents;
	}
	public void setEncryptedFileContents(byte[] encryptedFileContents) {
		this.encryptedFileContents = encryptedFileContents;
	}
	public byte[] getDecryptedFileContents() {
		return decryptedFileContents;
	}
	public void setDecryptedFileContents(byte[] decryptedFileContents) {
		this.decryptedFileContents = decryptedFileContents;
	}
	public String getExceptionMessage() {
		return exceptionMessage;
	}
	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
}
