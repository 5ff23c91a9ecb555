/*
 * Handles the main screen: a key-set radio button picks the key index, and the Go button posts a
 * TestClickedEvent that starts an IotAsyncTask on a worker thread. Messages posted on the shared
 * event bus are timestamped and appended to the text area on the JavaFX thread.
 */
package controllers;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.jaldato.embeddedsdk.Keys;

import components.SocketConnectionController;

import events.MessageEvent;
import events.TestClickedEvent;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;

import reader.Command;
import reader.IotAsyncTask;

public class Controller implements Initializable {
	
    /**
     * Shared with the connection controller in initialize, so its error messages also reach
     * handleMessage.
     */
    private EventBus eventBus = new EventBus();
    DateFormat df = new SimpleDateFormat("HH:mm:ss: ");
    Date date;
	
    @FXML
	public TextArea txtMsg;
    
    @FXML
    private SocketConnectionController connectionController;
    
	@FXML
	private void btnClickedKeyset(ActionEvent event) {
		RadioButton buttonClicked = (RadioButton)event.getSource();
		// Button labels are 1-based numbers; for example "2" sets Keys.keyIndex to 1, and a
		// non-numeric label throws NumberFormatException.
		int buttonIndex = Integer.parseInt(buttonClicked.getText()) - 1;
		Keys.keyIndex = buttonIndex;
	}

	@FXML
	private void btnClickedGo(ActionEvent event) {
		TestClickedEvent testClickedEvent = new TestClickedEvent();
		eventBus.post(testClickedEvent);
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		eventBus.register(this);
		connectionController.setEventBus(eventBus);
	}
	
	@Subscribe
	public void handleTestClicked(TestClickedEvent testClickedEvent) {
		Command command = Command.test;

		// Each click gets its own single-thread executor; shutdown lets the queued task run and
		// then frees the thread.
		ExecutorService executor = Executors.newFixedThreadPool(1);
		Runnable iotAsyncTask = new IotAsyncTask(eventBus, command, null, connectionController);
		executor.execute(iotAsyncTask);
		executor.shutdown();
	}
	
	@Subscribe
	public void handleMessage(MessageEvent messageEvent) {
		synchronized (txtMsg) {
			
			final String msgText = messageEvent.getMsgText();
			date = new Date();
			final String timestamp = df.format(date);
			
			// EventBus delivers on the posting thread, often the worker, so the append is handed
			// to the JavaFX application thread.
			Platform.runLater(new Runnable() {
				@Override public void run() {
					txtMsg.appendText(timestamp + msgText + "\n");
				}
			});
		}
	}
}
