package com.jaldato.veridifysdk.iotremote;

/**
 *  The thrown exception indicates the public key used to verify the signature
 *  in the public key certificate could not be found within the {@code IIotRemoteClient} implementation.
 */
public class CertificateSigningKeyNotFoundException extends IotRemoteException
{
	public CertificateSigningKeyNotFoundException()
	{
		super();
	}

	public CertificateSigningKeyNotFoundException(String message)
	{
		super(message);
	}

	public CertificateSigningKeyNotFoundException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Carries the underlying failure as the cause, so the lookup error stays reachable from the
	 * caught exception.
	 */
	public CertificateSigningKeyNotFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
