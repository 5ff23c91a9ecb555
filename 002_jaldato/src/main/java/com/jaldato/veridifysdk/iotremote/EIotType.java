/*
 * Five constants naming kinds of IoT device link, such as NFC.
 */
package com.jaldato.veridifysdk.iotremote;

public enum EIotType
{
	NFC,
	BLUETOOTH,
	WEBSOCKET,
	BLE,
	GSM
}
