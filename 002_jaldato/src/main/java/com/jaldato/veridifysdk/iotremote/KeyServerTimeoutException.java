package com.jaldato.veridifysdk.iotremote;

/**
 * A timeout occured in connecting to the keyserver to retrieve a matching Tag
 * Public Key for the Tag from which an OTP was encoded.
 */
public class KeyServerTimeoutException extends IotRemoteException {

	public KeyServerTimeoutException() {
	}

	public KeyServerTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * With only a cause, getMessage falls back to the cause's toString, or null.
	 */
	public KeyServerTimeoutException(Throwable throwable) {
		super(throwable);
	}

	public KeyServerTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
