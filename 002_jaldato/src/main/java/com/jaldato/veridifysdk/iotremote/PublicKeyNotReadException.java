/*
 * Checked IotRemoteException subtype holding no fields; each constructor hands message and cause
 * to its parent, so IotRemoteException handlers also catch it.
 */
package com.jaldato.veridifysdk.iotremote;

public class PublicKeyNotReadException extends IotRemoteException {

	public PublicKeyNotReadException() {
	}

	public PublicKeyNotReadException(String detailMessage) {
		super(detailMessage);
	}

	public PublicKeyNotReadException(Throwable throwable) {
		super(throwable);
	}

	public PublicKeyNotReadException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
