package com.jaldato.veridifysdk.iotremote;

/**
 * The IoT has no PIN set, but a PIN was passed to one of the method which
 * requires one.
 */
public class IotPinNotRequiredException extends IotRemoteException {

	/**
	 * Subclass of IotRemoteException, so a catch of the base type also catches this one.
	 */
	public IotPinNotRequiredException() {
	}

	public IotPinNotRequiredException(String detailMessage) {
		super(detailMessage);
	}

	public IotPinNotRequiredException(Throwable throwable) {
		super(throwable);
	}

	public IotPinNotRequiredException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
