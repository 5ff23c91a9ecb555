/*
 * Checked IotRemoteException subtype declared by the adapter's readFile and writeFile; it holds no
 * state, its constructors only forward message and cause.
 */
package com.jaldato.veridifysdk.iotremote;

public class IotRemoteIOException extends IotRemoteException {

	public IotRemoteIOException() {
	}

	public IotRemoteIOException(String detailMessage) {
		super(detailMessage);
	}

	public IotRemoteIOException(Throwable throwable) {
		super(throwable);
	}

	public IotRemoteIOException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
