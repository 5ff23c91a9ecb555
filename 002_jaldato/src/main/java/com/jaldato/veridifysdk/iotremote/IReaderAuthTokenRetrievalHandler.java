/*
 * Supplies the IReaderAuthToken that matches a given OID byte array.
 */
package com.jaldato.veridifysdk.iotremote;

public interface IReaderAuthTokenRetrievalHandler
{
	IReaderAuthToken retrieveAuthToken(byte[] oid);
}
