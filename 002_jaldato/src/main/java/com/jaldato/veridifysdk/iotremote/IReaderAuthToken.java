/*
 * Exposes four byte-array getters for a reader token, including its OID.
 */
package com.jaldato.veridifysdk.iotremote;

public interface IReaderAuthToken
{
	byte[] getOID();

	byte[] getPublicMatrix();

	byte[] getPublicPerm();

	byte[] getPrivateMatrix();

}
