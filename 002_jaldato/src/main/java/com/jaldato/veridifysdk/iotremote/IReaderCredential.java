/*
 * Bundles a reader auth token with auth data and a signature.
 */
package com.jaldato.veridifysdk.iotremote;

public interface IReaderCredential
{
	IReaderAuthToken getAuthToken();

	byte[] getAuthData();

	byte[] getSignature();
}
