/*
 * Keys of the property map passed to IIotRemoteClient.init(Map).
 */
package com.jaldato.veridifysdk.iotremote;

public enum EAeProperty
{
	READER_AUTH_TOKEN_RETRIEVAL_HANDLER,

	READER_CREDENTIAL_RETRIEVAL_HANDLER
}
