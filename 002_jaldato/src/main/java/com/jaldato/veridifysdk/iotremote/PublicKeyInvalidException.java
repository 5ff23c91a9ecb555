/*
 * Checked IotRemoteException subtype with no state of its own; each constructor forwards message
 * and cause, so catching IotRemoteException also catches it.
 */
package com.jaldato.veridifysdk.iotremote;

public class PublicKeyInvalidException extends IotRemoteException {

	public PublicKeyInvalidException() {
	}

	public PublicKeyInvalidException(String detailMessage) {
		super(detailMessage);
	}

	public PublicKeyInvalidException(Throwable throwable) {
		super(throwable);
	}

	public PublicKeyInvalidException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
