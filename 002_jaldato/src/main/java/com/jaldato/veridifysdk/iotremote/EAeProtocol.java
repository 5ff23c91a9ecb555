/*
 * The two values IIotRemoteClient.getAeProtocol can report.
 */
package com.jaldato.veridifysdk.iotremote;

public enum EAeProtocol
{
	AEDH,

	MAEDH
}
