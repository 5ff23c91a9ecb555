/*
 * Checked base exception extended by InvalidIotFileIDException, IotRemoteIOException and the key
 * exceptions here; constructors forward message and cause to Exception.
 */
package com.jaldato.veridifysdk.iotremote;

/**
 * Generic IoT remote exception.
 */
public class IotRemoteException extends Exception {

	public IotRemoteException() {
	}

	public IotRemoteException(String detailMessage) {
		super(detailMessage);
	}

	public IotRemoteException(Throwable throwable) {
		super(throwable);
	}

	public IotRemoteException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
