package com.jaldato.veridifysdk.iotremote;

/**
 *	An adapter abstracting communication with an IoT device.
 */
public interface IIotAdapter
{
	/**
	 * Open the IoT device connection.
	 *
	 * @throws ConnectionFailureException
	 */
	void open() throws ConnectionFailureException;

	/**
	 * Close the IoT device connection.
	 *
	 * @throws DisconnectFailureException
	 */
	void close() throws DisconnectFailureException;

	/**
	 * Returns the connectedness of the associated {@link IIotRemoteClient}.
	 *
	 * @return true if IoT device is connected, otherwise false.
	 */
	boolean isConnected();

	/**
	 *	Set the read callback
	 *	@param callback The read callback
	 */
	void setReadCallback(IIotReadCallback callback);

	/**
	 *	Read content from the specified file id
	 *	@param fileID The file file id
	 *	@return the file read from the remote in byte array
	 *	@throws IotRemoteIOException
	 *	@throws InvalidIotFileIDException
	 *	@throws ConnectionLostException
	 */
	byte[] readFile(byte[] fileID) throws IotRemoteIOException, InvalidIotFileIDException, ConnectionLostException;

	/**
	 *	Write to the specified file_id
	 *	@param fileID The specified file id
	 *	@param file The byte array to be written
	 *	@throws IotRemoteIOException
	 *	@throws InvalidIotFileIDException
	 *	@throws ConnectionLostException
	 */
	void writeFile(byte[] fileID, byte[] file) throws IotRemoteIOException, InvalidIotFileIDException, ConnectionLostException;
}
