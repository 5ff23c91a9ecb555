package com.jaldato.veridifysdk.iotremote;

/**
 * The connection to the IoT device could not be opened.
 */
public class ConnectionFailureException extends IotRemoteException {

	public ConnectionFailureException() {
	}

	public ConnectionFailureException(String detailMessage) {
		super(detailMessage);
	}

	public ConnectionFailureException(Throwable throwable) {
		super(throwable);
	}

	public ConnectionFailureException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
