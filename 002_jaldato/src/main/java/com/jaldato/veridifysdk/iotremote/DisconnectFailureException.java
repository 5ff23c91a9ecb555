/*
 * Declared by close() on both IIotAdapter and IIotRemoteClient; its constructors only forward
 * message and cause upward.
 */
package com.jaldato.veridifysdk.iotremote;

public class DisconnectFailureException extends IotRemoteException
{
	public DisconnectFailureException()
	{
		super();
	}

	public DisconnectFailureException(String message)
	{
		super(message);
	}

	public DisconnectFailureException(Throwable cause)
	{
		super(cause);
	}

	public DisconnectFailureException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
