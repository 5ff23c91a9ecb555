package com.jaldato.veridifysdk.iotremote;

/**
 * The PIN entered does not match that stored in IoT device.
 */
public class InvalidIotRemotePinException extends IotRemoteException {

	/**
	 * The no-argument form leaves both message and cause null.
	 */
	public InvalidIotRemotePinException() {
	}

	public InvalidIotRemotePinException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * With only a cause, the message becomes the cause's toString, or null when the cause is null.
	 */
	public InvalidIotRemotePinException(Throwable throwable) {
		super(throwable);
	}

	public InvalidIotRemotePinException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
