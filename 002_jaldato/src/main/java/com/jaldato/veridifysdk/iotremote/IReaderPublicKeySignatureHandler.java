/*
 * Signs a public key's bytes, or throws CaServerTimeoutException when signing fails.
 */
package com.jaldato.veridifysdk.iotremote;

public interface IReaderPublicKeySignatureHandler
{
	byte[] signPublicKey(byte[] publicKey) throws CaServerTimeoutException;
}
