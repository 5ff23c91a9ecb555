package com.jaldato.veridifysdk.iotremote;

/**
 * Data could not be encrypted or decrypted, or the tag's CMAC did not match.
 */
public class EncryptionException extends IotRemoteException {

	public EncryptionException() {
	}

	public EncryptionException(String detailMessage) {
		super(detailMessage);
	}

	public EncryptionException(Throwable throwable) {
		super(throwable);
	}

	public EncryptionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
