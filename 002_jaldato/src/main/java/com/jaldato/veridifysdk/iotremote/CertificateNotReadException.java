/*
 * Declared by authenticate and by each certificate accessor of IIotRemoteClient; its constructors
 * only forward to IotRemoteException.
 */
package com.jaldato.veridifysdk.iotremote;

public class CertificateNotReadException extends IotRemoteException
{
	public CertificateNotReadException()
	{
		super();
	}

	public CertificateNotReadException(String message)
	{
		super(message);
	}

	public CertificateNotReadException(Throwable cause)
	{
		super(cause);
	}

	public CertificateNotReadException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
