/*
 * Exception in the IoT remote family for a tag that could not be authenticated; the four
 * constructors pass message and cause combinations straight to IotRemoteException.
 */
package com.jaldato.veridifysdk.iotremote;

/**
 * The tag could not be authenticated.
 */
public class AuthenticationFailureException extends IotRemoteException {

	public AuthenticationFailureException() {
	}

	public AuthenticationFailureException(String detailMessage) {
		super(detailMessage);
	}

	public AuthenticationFailureException(Throwable throwable) {
		super(throwable);
	}

	public AuthenticationFailureException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
