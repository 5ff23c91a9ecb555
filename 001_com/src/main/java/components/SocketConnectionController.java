/*
 * Sends and receives length-prefixed byte frames over a TCP socket to the host:port typed on
 * screen. connect opens the socket and one buffered input stream that every later read uses. Each
 * frame starts with a two-byte big-endian length. Transfer errors are posted as MessageEvent text,
 * so setEventBus must be called first.
 */
package components;

import com.google.common.eventbus.EventBus;
import com.jaldato.veridifysdk.iotremote.IotRemoteIOException;

import events.MessageEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;

public class SocketConnectionController extends BaseConnectionController {
	private Socket socketClient;
	// One buffered stream for the whole connection, so frames that arrive together are all kept
	private DataInputStream in;
	
	@FXML
	private TextField ipTextField;
	
	@FXML
	private TextField messageTextField;
	
    private EventBus eventBus;

	@Override
	public void setEventBus(EventBus eventBus) {
		this.eventBus  = eventBus;
	}

	private void writeConsoleMsg(String msgText) {
    	MessageEvent messageEvent = new MessageEvent(msgText);
    	eventBus.post(messageEvent);
	}
	
	/**
	 * True from a successful connect until close; it tests only the socket reference, not whether
	 * the peer is still there.
	 */
	public boolean isConnected() {
		return socketClient != null;
	}
	
	@Override
	public String getMessage() {
		return messageTextField.getText();
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
	}
	
	@Override
	public void connect() throws UnknownHostException, IOException {  
        // The field must hold host:port; for example "localhost:9000" gives host "localhost" and
        // port 9000. With no colon the [1] index throws ArrayIndexOutOfBoundsException, and a
        // non-numeric port throws NumberFormatException.
        String serverURL = ipTextField.getText();
        String hostname = serverURL.split(":")[0];
        int port = Integer.parseInt(serverURL.split(":")[1]);
        
        socketClient = new Socket(hostname, port);
        in = new DataInputStream(new BufferedInputStream(socketClient.getInputStream()));
        System.out.println("Connection Established");
        
	} 
	
	@Override
	public void close() {
		try {
			if (socketClient != null) {
				socketClient.close();
			}
			socketClient = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Sends the message prefixed with its length as two big-endian bytes; returns 0, or -1 if it fails
	private int sendMsg(byte[] msg) {
		
		try {
			DataOutputStream writer = new DataOutputStream(new BufferedOutputStream(socketClient.getOutputStream()));
			// For example, a 300-byte message gives the prefix 0x01 0x2C; the length must fit in
			// 16 bits for readResponse to decode it back.
			byte[] size = new byte[] {(byte)(msg.length >> 8), (byte)(msg.length &0xff)};
			writer.write(size);
			writer.write(msg);
			writer.flush();
		} catch (IOException e) {
			writeConsoleMsg("Error writing to remote endpoint: " + e.getMessage());
			return -1;
		}
		return 0;
	}
	
	// Reads a message prefixed with its length as two big-endian bytes
	private byte[] readResponse() throws IOException
	{
		byte[] sizebytes = new byte[2];
		in.readFully(sizebytes, 0, 2);		
		int size = (sizebytes[0] & 0xff) << 8 | sizebytes[1] & 0xff;
		int amountread = 0;
		int n = 0;
		int amountleft = size;
		byte[] message = new byte[size];		
		while (amountread < size)
		{
			// read may return fewer bytes than asked, so the loop asks for at most 256 bytes per
			// call until size bytes have arrived.
			n = in.read(message, amountread, (256 < amountleft ? 256 : amountleft));
			if (n < 0) {
				throw new EOFException("Connection closed before the whole message was read");
			}
			amountread += n;
			amountleft -= n;
		}

		return message;
	}

	@Override
	public int writeTagFile(byte[] fileID, byte[] data)
			throws IotRemoteIOException {
		// fileID is not used; the whole data array goes out as one frame, and sendMsg's 0 or -1 is
		// returned.
		return sendMsg(data);
	}
	
	@Override
	public byte[] readTagFile(byte[] fileID) {
		byte[] fileContents = null;
		
		try {
			fileContents = readResponse();
		} catch (IOException e) {
			writeConsoleMsg("Error reading from remote endpoint: " + e.getMessage());
			fileContents = null;
		}
		
		return fileContents;
	}
}
