package com.jaldato.veridifysdk.iotremote;

/**
 * The IoT has a PIN set, but no PIN was passed to one of the methods which
 * requires one.
 */
public class IotRemoteNotAuthenticatedException extends IotRemoteException {

	public IotRemoteNotAuthenticatedException() {
	}

	public IotRemoteNotAuthenticatedException(String detailMessage) {
		super(detailMessage);
	}

	public IotRemoteNotAuthenticatedException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Keeps both the message and the cause, so getCause returns throwable.
	 */
	public IotRemoteNotAuthenticatedException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

}
