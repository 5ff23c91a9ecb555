package com.jaldato.veridifysdk.iotremote;

/**
 *	An adapter abstracting communication with an IoT device.
 */
public abstract class AbstractIotAdapter implements IIotAdapter
{
	/**
	 * Open the IoT device connection.
	 *
	 * @throws ConnectionFailureException
	 */
	public abstract void open() throws ConnectionFailureException;

	/**
	 * Close the IoT device connection.
	 *
	 * @throws DisconnectFailureException
	 */
	public abstract void close() throws DisconnectFailureException;

	/**
	 * Returns the connectedness of the associated {@link IIotRemoteClient}.
	 *
	 * @return true if IoT device is connected, otherwise false.
	 */
	public abstract boolean isConnected();

	/**
	 * Set the read callback
	 * @param callback The read callback
	 */
	public abstract void setReadCallback(IIotReadCallback callback);

	/**
	 * Read content from the specified file id
	 * @param fileID The file file id
	 * @return the file read from the remote in byte array
	 * @throws IotRemoteIOException
	 * @throws InvalidIotFileIDException
	 * @throws ConnectionLostException
	 */
	public abstract byte[] readFile(byte[] fileID) throws IotRemoteIOException, InvalidIotFileIDException, ConnectionLostException;

	/**
	 * Write to the specified file_id
	 * @param fileID The specified file id
	 * @param file The byte array to be written
	 * @throws IotRemoteIOException
	 * @throws InvalidIotFileIDException
	 * @throws ConnectionLostException
	 */
	public abstract void writeFile(byte[] fileID, byte[] file) throws IotRemoteIOException, InvalidIotFileIDException, ConnectionLostException;
}
