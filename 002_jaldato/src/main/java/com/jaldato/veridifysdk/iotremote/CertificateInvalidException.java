/*
 * An IotRemoteException subtype declared by IIotRemoteClient.validateCertificate; its constructors
 * only forward message and cause to the superclass.
 */
package com.jaldato.veridifysdk.iotremote;

public class CertificateInvalidException extends IotRemoteException
{
	public CertificateInvalidException()
	{
		super();
	}

	public CertificateInvalidException(String message)
	{
		super(message);
	}

	public CertificateInvalidException(Throwable cause)
	{
		super(cause);
	}

	public CertificateInvalidException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
