/*
 * Adapts a socket connection controller to the IIotAdapter interface, so tag file reads and writes
 * go through the controller. Writes connect on demand before writing, while reads call the
 * controller directly. Connection errors are posted as messages on an event bus. open does nothing
 * and isConnected always reports true.
 */
package websocket;

import com.google.common.eventbus.EventBus;
import com.jaldato.veridifysdk.iotremote.ConnectionFailureException;
import com.jaldato.veridifysdk.iotremote.DisconnectFailureException;
import com.jaldato.veridifysdk.iotremote.IIotAdapter;
import com.jaldato.veridifysdk.iotremote.IIotReadCallback;
import com.jaldato.veridifysdk.iotremote.IotRemoteIOException;

import components.SocketConnectionController;

import events.MessageEvent;

import java.io.IOException;

public class SocketIotAdapter implements IIotAdapter{
	private EventBus eventBus;
	private SocketConnectionController connectionController;
	public IIotReadCallback readCallback;
	
	public void setReadCallback(IIotReadCallback readCallback) {
		this.readCallback = readCallback;
	}
	
	public SocketIotAdapter(EventBus eventBus, SocketConnectionController connectionController) {
		this.eventBus = eventBus;
		// Registers this instance on the same bus it later posts console messages to.
		eventBus.register(this);
		this.connectionController = connectionController;
	}
	
	@Override
	public void open() throws ConnectionFailureException {
		// no initialization
	}

	@Override
	public void close() throws DisconnectFailureException {
		connectionController.close();
	}

	@Override
	public boolean isConnected() {
		// Returns true without asking the controller; writeFile checks the controller's real state
		// itself.
		return true;
	}

	@Override
	public byte[] readFile(byte[] fileID) throws IotRemoteIOException {
		return connectionController.readTagFile(fileID);
	}

	@Override
	public void writeFile(byte[] fileID, byte[] data) throws IotRemoteIOException {
		try {
	    	// Connects only when the controller reports no connection; an IOException is posted to
	    	// the bus, then rethrown wrapped.
	    	if (!connectionController.isConnected()) {
	    		connectionController.connect();
	    	}
		} catch (IOException e) {
			writeConsoleMsg("Error connecting to remote endpoint: "+e.getMessage());
			throw new IotRemoteIOException("Error connecting to remote endpoint: "+e.getMessage(), e);
		}
		
		int rc = connectionController.writeTagFile(fileID, data);
		// Any nonzero return code counts as failure, e.g. rc 3 throws with "rc: 3".
		if (rc != 0) {
			throw new IotRemoteIOException("Socket file write failure. rc: "+rc);
		}
	}
	
	private void writeConsoleMsg(String msgText) {
		MessageEvent messageEvent = new MessageEvent(msgText);
		eventBus.post(messageEvent);
	}
}
