package com.jaldato.veridifysdk.iotremote;

/**
 * The connection to the IoT device was lost during a file operation.
 */
public class ConnectionLostException extends IotRemoteException {

	public ConnectionLostException() {
	}

	public ConnectionLostException(String detailMessage) {
		super(detailMessage);
	}

	public ConnectionLostException(Throwable throwable) {
		super(throwable);
	}

	public ConnectionLostException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
