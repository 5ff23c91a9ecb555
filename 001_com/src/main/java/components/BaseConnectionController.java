/*
 * Abstract base for the screen's connection controllers. FXML injects a toggle group with
 * WebSocket and NFC radio buttons. Each subclass supplies the message text, the event bus wiring,
 * connect and close, and reading and writing tag files by file ID.
 */
package components;

import com.google.common.eventbus.EventBus;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public abstract class BaseConnectionController implements Initializable {
	
	@FXML
	protected ToggleGroup mediumToggleGroup;
	@FXML
	protected RadioButton webSocketRadioBtn;
	@FXML
	protected RadioButton nfcRadioBtn;
	
	public abstract String getMessage();
	public abstract void initialize(URL location, ResourceBundle resources);
	public abstract void setEventBus(EventBus eventBus);
	public abstract void connect() throws UnknownHostException, IOException;
	public abstract void close();
	public abstract int writeTagFile(byte[] fileID, byte[] data) throws Exception;
	public abstract byte[] readTagFile(byte[] fileID);
}
