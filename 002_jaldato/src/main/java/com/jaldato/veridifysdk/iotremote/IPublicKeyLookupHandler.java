/*
 * Given to validateCertificate; maps a 64-bit key ID to a key held as a String, or throws
 * KeyServerTimeoutException.
 */
package com.jaldato.veridifysdk.iotremote;

public interface IPublicKeyLookupHandler
{
	String findPublicKeyByKeyID(long keyID) throws KeyServerTimeoutException;
}
