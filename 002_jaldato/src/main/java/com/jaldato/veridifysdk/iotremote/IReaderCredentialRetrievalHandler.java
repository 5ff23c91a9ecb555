/*
 * Supplies an IReaderCredential on request, taking no arguments at all.
 */
package com.jaldato.veridifysdk.iotremote;

public interface IReaderCredentialRetrievalHandler
{
	IReaderCredential retrieveCredential();
}
