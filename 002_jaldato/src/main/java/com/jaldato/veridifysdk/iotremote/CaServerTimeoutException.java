/*
 * Signals that a remote CA server could not be reached;
 * IReaderPublicKeySignatureHandler.signPublicKey declares it, and its constructors only forward to
 * IotRemoteException.
 */
package com.jaldato.veridifysdk.iotremote;

/**
 *	Unable to contact a remote CA server.
 */
public class CaServerTimeoutException extends IotRemoteException
{
	public CaServerTimeoutException()
	{
		super();
	}

	public CaServerTimeoutException(String message)
	{
		super(message);
	}

	public CaServerTimeoutException(Throwable cause)
	{
		super(cause);
	}

	public CaServerTimeoutException(String message,
	                                Throwable cause)
	{
		super(message, cause);
	}
}
