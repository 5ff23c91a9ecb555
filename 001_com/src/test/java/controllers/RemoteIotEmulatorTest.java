/*
 * Drives the emulator end to end against a real local device. A one-time setup starts the JavaFX
 * toolkit and a HomeDevice server on a free local port. Each test then either opens the main
 * window or loads connection.fxml into a SocketConnectionController. go runs an IotAsyncTask with
 * the test command and returns the console lines posted on its EventBus. Other tests drive the
 * controller, SocketIotAdapter and the remote client directly against raw ServerSockets or
 * mismatched keys. Keys.keyIndex is static state shared by every test, so tests that change it set
 * it back to 0.
 */
package controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.jaldato.embeddedsdk.Keys;
import com.jaldato.veridifysdk.iotremote.EAeProperty;
import com.jaldato.veridifysdk.iotremote.EncryptionException;
import com.jaldato.veridifysdk.iotremote.IIotRemoteClient;
import com.jaldato.veridifysdk.iotremote.IReaderAuthToken;
import com.jaldato.veridifysdk.iotremote.IReaderCredential;
import com.jaldato.veridifysdk.iotremote.IReaderCredentialRetrievalHandler;
import com.jaldato.veridifysdk.iotremote.IotRemoteClientFactory;
import com.jaldato.veridifysdk.iotremote.IotRemoteIOException;

import components.SocketConnectionController;
import events.MessageEvent;
import homedevice.HomeDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.BeforeClass;
import org.junit.Test;

import reader.Command;
import reader.IotAsyncTask;
import websocket.SocketIotAdapter;

public class RemoteIotEmulatorTest {

	/**
	 * Port of the HomeDevice started once for the whole class; the tests that need a working
	 * device connect to it.
	 */
	private static int devicePort;

	@BeforeClass
	public static void startToolkitAndHomeDevice() throws Exception {
		// The toolkit must be started once before any FXMLLoader, Stage or Platform.runLater call
		// in the tests.
		Platform.startup(() -> { });
		// The port is chosen here and passed to HomeDevice.main, so the device listens on it.
		devicePort = freePort();
		// HomeDevice.main runs on its own thread so the setup can continue while it serves; an
		// IOException is rethrown unchecked on that thread.
		Thread device = new Thread(() -> {
			try {
				HomeDevice.main(new String[] { String.valueOf(devicePort) });
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		// As a daemon, the device thread does not keep the JVM alive after the tests end.
		device.setDaemon(true);
		device.start();
		// Polls up to 100 times, 100 ms apart (about 10 seconds), until the device accepts a
		// connection.
		for (int i = 0; i < 100; i++) {
			// A successful connect ends setup at once; the probe socket is closed by
			// try-with-resources.
			try (Socket probe = new Socket("localhost", devicePort)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Binds port 0 so the system picks a free port, then closes the socket. Nothing listens on the
	 * returned port, which is why the tests also use it as an unreachable device.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Queues the callable on the JavaFX application thread and blocks until it returns. An
	 * exception in the callable surfaces from task.get as an ExecutionException. Calling this from
	 * the FX thread itself would block forever.
	 */
	private static <T> T onFxThread(Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask<T>(callable);
		Platform.runLater(task);
		return task.get();
	}

	/** Collects the console lines posted on the event bus. */
	public static class Console {
		/**
		 * Lines are added on the thread that posts the event and read on the test thread, hence
		 * the synchronized list.
		 */
		final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

		@Subscribe
		public void handleMessage(MessageEvent messageEvent) {
			lines.add(messageEvent.getMsgText());
		}
	}

	/**
	 * Loads the connection view and returns its controller with the address ("host:port") and the
	 * message filled in.
	 */
	private static SocketConnectionController connection(String hostPort, String message) throws Exception {
		FXMLLoader loader = new FXMLLoader(RemoteIotEmulatorTest.class.getClassLoader().getResource("connection.fxml"));
		// Loading runs on the FX thread; the text fields are then set from the test thread because
		// the view is not shown in any window.
		Parent view = onFxThread(loader::load);
		((TextField) view.lookup("#ipTextField")).setText(hostPort);
		((TextField) view.lookup("#messageTextField")).setText(message);
		return loader.getController();
	}

	/**
	 * Uses a fresh EventBus per call so only this run's console lines are collected. Guava
	 * delivers each event on the posting thread, so the lines come from the task thread.
	 */
	private static List<String> go(SocketConnectionController connection) throws Exception {
		EventBus eventBus = new EventBus();
		Console console = new Console();
		eventBus.register(console);
		connection.setEventBus(eventBus);
		// The task runs on a plain thread with the test command, so its console output is whatever
		// it posts on the bus.
		Thread task = new Thread(new IotAsyncTask(eventBus, Command.test, null, connection));
		task.start();
		// Waits at most 60 seconds; the lines gathered so far are returned even if the task is
		// still running.
		task.join(60000);
		return console.lines;
	}

	/**
	 * Opens the real main window. It checks the title, the console and the two text fields, then
	 * checks that the key-set radio buttons drive Keys.keyIndex.
	 */
	@Test
	public void theWindowOpensAndKeySetButtonsSelectTheKeys() throws Exception {
		Parent root = onFxThread(() -> {
			Stage stage = new Stage();
			new Main().start(stage);
			assertEquals("Remote IoT Emulator", stage.getTitle());
			return stage.getScene().getRoot();
		});
		assertTrue(root.lookup("#txtMsg") instanceof TextArea);
		assertTrue(root.lookup("#ipTextField") instanceof TextField);
		assertTrue(root.lookup("#messageTextField") instanceof TextField);

		List<RadioButton> keySets = new ArrayList<RadioButton>();
		for (Node node : root.lookupAll(".radio-button")) {
			// Only buttons whose text is a single digit from 1 to 6 count as key-set buttons.
			if (((RadioButton) node).getText().matches("[1-6]")) {
				keySets.add((RadioButton) node);
			}
		}
		assertEquals(6, keySets.size());
		assertTrue(keySets.get(0).isSelected());

		// Firing the third button in lookup order sets Keys.keyIndex to 2, and the first sets it
		// back to 0.
		onFxThread(() -> { keySets.get(2).fire(); return null; });
		assertEquals(2, Keys.keyIndex);
		onFxThread(() -> { keySets.get(0).fire(); return null; });
		assertEquals(0, Keys.keyIndex);
	}

	/**
	 * Round trip through the HomeDevice. For each key set the last console line must report the
	 * decrypted message, including the key set number in the text.
	 */
	@Test
	public void goSendsTheMessageThroughTheHomeDeviceWithEveryKeySet() throws Exception {
		try {
			// Covers key sets 0 to 4.
			for (int keySet = 0; keySet < 5; keySet++) {
				Keys.keyIndex = keySet;
				List<String> console = go(connection("localhost:" + devicePort, "Hello from key set " + keySet));
				assertEquals("FINISHED: Received and decrypted message from \"Home Device\":\n\t\tHello from key set " + keySet,
						console.get(console.size() - 1));
			}
		} finally {
			// Restores key set 0 even when an assertion fails, because later tests rely on it.
			Keys.keyIndex = 0;
		}
	}

	/**
	 * Uses a port with nothing listening. The third console line (index 2) must carry the
	 * connection error; the full line list is the assertion message.
	 */
	@Test
	public void goReportsAnUnreachableDevice() throws Exception {
		List<String> console = go(connection("localhost:" + freePort(), "Hello"));
		assertTrue(console.toString(), console.get(2).startsWith("Error connecting to remote endpoint: "));
	}

	/**
	 * Presses the window's first button against an unreachable port. It then polls up to 50 times,
	 * 100 ms apart. The test passes only once the error text is in the console and no thread named
	 * "pool-…" remains.
	 */
	@Test
	public void goInTheWindowLeavesNoWorkerThreadBehind() throws Exception {
		Parent root = onFxThread(() -> {
			Stage stage = new Stage();
			new Main().start(stage);
			return stage.getScene().getRoot();
		});
		TextArea console = (TextArea) root.lookup("#txtMsg");
		onFxThread(() -> {
			((TextField) root.lookup("#ipTextField")).setText("localhost:" + freePort());
			((Button) root.lookup(".button")).fire();
			return null;
		});
		boolean workerAlive = true;
		for (int i = 0; i < 50 && workerAlive; i++) {
			Thread.sleep(100);
			// Stays true while either the error line is still missing or any live thread's name
			// starts with "pool-".
			workerAlive = !onFxThread(console::getText).contains("Error connecting to remote endpoint: ")
					|| Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("pool-"));
		}
		assertFalse(workerAlive);
	}

	/**
	 * A write must throw IotRemoteIOException both when nothing listens and when the peer has
	 * reset an open connection; reaching fail() means no exception was thrown.
	 */
	@Test
	public void aWriteFailsWhenTheDeviceIsUnreachableOrDropsTheConnection() throws Exception {
		try {
			new SocketIotAdapter(new EventBus(), connection("localhost:" + freePort(), "Hello")).writeFile(new byte[2], new byte[1]);
			fail();
		} catch (IotRemoteIOException expected) {
		}
		// Loopback listener with a backlog of 1 that plays the device in the second case.
		try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SocketConnectionController connection = connection("localhost:" + device.getLocalPort(), "Hello");
			connection.setEventBus(new EventBus());
			connection.connect();
			Socket accepted = device.accept();
			// A linger time of 0 makes close() reset the connection instead of closing it in
			// order.
			accepted.setSoLinger(true, 0);
			accepted.close();
			// Gives the reset time to reach the client socket before the write.
			Thread.sleep(200);
			new SocketIotAdapter(new EventBus(), connection).writeFile(new byte[2], new byte[1]);
			fail();
		} catch (IotRemoteIOException expected) {
		}
	}

	/**
	 * Sends a 40000-byte frame whose two-byte length arrives in two separate writes. readTagFile
	 * must still return the whole frame.
	 */
	@Test
	public void aLongFrameWhoseLengthArrivesInPartsIsReadWhole() throws Exception {
		// Only the last byte is nonzero, so a short read would show up as a mismatch.
		final byte[] frame = new byte[40000];
		frame[frame.length - 1] = 7;
		try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SocketConnectionController connection = connection("localhost:" + device.getLocalPort(), "Hello");
			connection.connect();
			try (Socket accepted = device.accept()) {
				new Thread(() -> {
					try {
						OutputStream out = accepted.getOutputStream();
						// The length goes high byte first: 40000 >> 8 is 156, and 40000 & 0xff is
						// 64 (156 × 256 + 64 = 40000). The high byte is flushed alone.
						out.write(frame.length >> 8);
						out.flush();
						// The pause makes the reader see only the first length byte before the
						// rest arrives.
						Thread.sleep(200);
						out.write(frame.length & 0xff);
						out.write(frame);
						out.flush();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}).start();
				assertArrayEquals(frame, connection.readTagFile(new byte[2]));
			}
		}
	}

	/**
	 * Builds a reader credential whose private matrix comes from key set 1 while the OID and
	 * public key are from key set 0. Tag authentication must then fail with an EncryptionException
	 * whose cause is an AuthenticationFailureException.
	 */
	@Test
	public void aReaderKeyThatDoesNotMatchItsPublicKeyFailsOnTheCmac() throws Exception {
		SocketConnectionController connection = connection("localhost:" + devicePort, "Hello");
		// Takes the OID from the token the async task would use; the task needs no event bus for
		// this call.
		final byte[] oid = new IotAsyncTask(null, Command.test, null, connection).getMaedhAuthToken().getOID();
		final byte[] publicMatrix = Keys.getReaderPub();
		final byte[] publicPerm = Keys.getReaderpubPerm();
		// Switches to key set 1 only to read its private matrix, then immediately returns to key
		// set 0.
		Keys.keyIndex = 1;
		final byte[] otherPrivateMatrix = Keys.getReaderPriv();
		Keys.keyIndex = 0;

		IIotRemoteClient client = IotRemoteClientFactory.getInstance(new SocketIotAdapter(new EventBus(), connection));
		Map<EAeProperty, Object> properties = new HashMap<EAeProperty, Object>();
		properties.put(EAeProperty.READER_CREDENTIAL_RETRIEVAL_HANDLER, (IReaderCredentialRetrievalHandler) () -> new IReaderCredential() {
			public IReaderAuthToken getAuthToken() {
				return new IReaderAuthToken() {
					public byte[] getOID() { return oid; }
					public byte[] getPublicMatrix() { return publicMatrix; }
					public byte[] getPublicPerm() { return publicPerm; }
					public byte[] getPrivateMatrix() { return otherPrivateMatrix; }
				};
			}

			public byte[] getAuthData() { return new byte[0]; }

			public byte[] getSignature() { return new byte[0]; }
		});
		// The handler is the only property given; it returns the mismatched token with empty auth
		// data and signature.
		client.init(properties);
		try {
			client.requestTagAuthentication();
			fail();
		} catch (EncryptionException e) {
			// Checks the exact cause class, not a subclass.
			assertSame(com.jaldato.veridifysdk.ae.AuthenticationFailureException.class, e.getCause().getClass());
		} finally {
			client.close();
		}
	}
}
