/*
 * An IotRemoteException subtype declared by IIotRemoteClient.validateCertificate; its constructors
 * only forward message and cause to the superclass.
 */
package com.jaldato.veridifysdk.iotremote;

public class CertificateExpiredException extends IotRemoteException
{
	public CertificateExpiredException()
	{
		super();
	}

	public CertificateExpiredException(String message)
	{
		super(message);
	}

	public CertificateExpiredException(Throwable cause)
	{
		super(cause);
	}

	public CertificateExpiredException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
