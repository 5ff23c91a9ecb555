/*
 * Checked IotRemoteException subtype that WebSocketIotAdapter's readFile and writeFile declare;
 * each constructor passes message and cause straight up.
 */
package com.jaldato.veridifysdk.iotremote;

public class InvalidIotFileIDException extends IotRemoteException {

	public InvalidIotFileIDException() {
	}

	public InvalidIotFileIDException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidIotFileIDException(Throwable throwable) {
		super(throwable);
	}

	public InvalidIotFileIDException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
