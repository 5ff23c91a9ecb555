package com.jaldato.veridifysdk.iotremote;

/**
 *	IoT device event callback which is notified whenever a file
 *	on the remote has been updated.
 */
public interface IIotReadCallback
{
	/**
	 * Triggered on IoT device file update
	 * @param fileID The file identifier where content has been updated.
	 */
	void update(byte[] fileID);
}
