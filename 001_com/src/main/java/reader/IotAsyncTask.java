/*
 * Runs one reader session against the remote device on a worker thread. run wraps the socket
 * controller in a SocketIotAdapter and gets a MAEDH client from the factory. It gives the client
 * handlers that return a fixed auth token and credential built from Keys, installs a logger, then
 * opens the client. For the test command it authenticates the tag, encrypts the screen's message,
 * writes it as the payload file, reads the payload back and decrypts it, posting each step as a
 * MessageEvent. Listed SDK failures become log messages, and the client is closed in finally
 * whenever it was created.
 */
package reader;

import com.google.common.eventbus.EventBus;
import com.jaldato.embeddedsdk.Keys;
import com.jaldato.spongycastle.asn1.DERObjectIdentifier;
import com.jaldato.veridifysdk.common.ILog;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.iotremote.ConnectionFailureException;
import com.jaldato.veridifysdk.iotremote.ConnectionLostException;
import com.jaldato.veridifysdk.iotremote.DisconnectFailureException;
import com.jaldato.veridifysdk.iotremote.EAeProperty;
import com.jaldato.veridifysdk.iotremote.EAeProtocol;
import com.jaldato.veridifysdk.iotremote.EncryptionException;
import com.jaldato.veridifysdk.iotremote.IIotAdapter;
import com.jaldato.veridifysdk.iotremote.IIotRemoteClient;
import com.jaldato.veridifysdk.iotremote.IPublicKeyLookupHandler;
import com.jaldato.veridifysdk.iotremote.IReaderAuthToken;
import com.jaldato.veridifysdk.iotremote.IReaderAuthTokenRetrievalHandler;
import com.jaldato.veridifysdk.iotremote.IReaderCredential;
import com.jaldato.veridifysdk.iotremote.IReaderCredentialRetrievalHandler;
import com.jaldato.veridifysdk.iotremote.InvalidIotFileIDException;
import com.jaldato.veridifysdk.iotremote.IotRemoteClientFactory;
import com.jaldato.veridifysdk.iotremote.IotRemoteIOException;
import com.jaldato.veridifysdk.iotremote.IotRemoteNotAuthenticatedException;
import com.jaldato.veridifysdk.iotremote.PublicKeyInvalidException;
import com.jaldato.veridifysdk.iotremote.PublicKeyNotReadException;

import components.BaseConnectionController;
import components.SocketConnectionController;

import events.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import websocket.SocketIotAdapter;

public class IotAsyncTask implements Runnable {
    public static final String	TAG = IotAsyncTask.class.getSimpleName();

    private EventBus eventBus;
    private EAeProtocol aeProtocol;
    private Command command;
    private byte[] fileContents;
    private RemoteResponse remoteResponse = new RemoteResponse();
	
	/**
	 * Holds the text of the last connection or disconnect failure; starts empty.
	 */
	private String exceptionMsg = "";

	private BaseConnectionController connectionController;
	
	/**
	 * connectionController must be a SocketConnectionController, since run casts it.
	 */
	public IotAsyncTask(EventBus eventBus, 
			Command command, 
			byte[] fileContents, 
			BaseConnectionController connectionController) {

		this.eventBus = eventBus;
		this.command = command;
		this.fileContents = fileContents;
		this.connectionController = connectionController;
	}

	@Override
	public void run() {
		// Declared before try so finally can see whether a client was created.
		IIotRemoteClient		iotRemoteClient = null;
		IIotAdapter				iotCommAdapter = null;
		IPublicKeyLookupHandler	publicKeyLookupHandler = null;
		byte[]					encryptedFile = null;
		byte[]					decryptedfile = null;

		try {
			// A controller of another subclass throws ClassCastException here. No catch below
			// handles it, and iotRemoteClient is still null, so finally closes nothing.
			iotCommAdapter = new SocketIotAdapter(eventBus, (SocketConnectionController)connectionController);
			iotRemoteClient = IotRemoteClientFactory.getInstance(EAeProtocol.MAEDH , iotCommAdapter);
			
			// The token and credential are built once and captured by the handlers below, so every
			// retrieval returns the same objects whatever keysetOID is asked for.
			final IReaderAuthToken readerAuthToken = getMaedhAuthToken();
			final IReaderCredential readerCredential = getReaderCredentials();
			
			IReaderAuthTokenRetrievalHandler readerAuthTokenRetrievalHandler = new IReaderAuthTokenRetrievalHandler() {
				@Override
				public IReaderAuthToken retrieveAuthToken(byte[] keysetOID) {
					return readerAuthToken;
				}
			};
			IReaderCredentialRetrievalHandler readerCredentialRetrievalHandler = new IReaderCredentialRetrievalHandler() {
				@Override
				public IReaderCredential retrieveCredential() {
					return readerCredential;
				}
			};
			
			Map<EAeProperty, Object> aeProperties = new HashMap<EAeProperty, Object>();
			aeProperties.put(EAeProperty.READER_AUTH_TOKEN_RETRIEVAL_HANDLER, readerAuthTokenRetrievalHandler);
			aeProperties.put(EAeProperty.READER_CREDENTIAL_RETRIEVAL_HANDLER, readerCredentialRetrievalHandler);

			// init runs before open so the handlers are in place when the client opens.
			iotRemoteClient.init(aeProperties);
			
		    // Replaces the SDK's static logger: user-level messages go to the event bus and so to
		    // the screen log, and all other levels go only to standard output.
		    Logger.setLogger(new ILog(){
				@Override
				public void verbose(String activityName, String message) {
					System.out.println(activityName+" VERBOSE: "+message);
				}
				@Override
				public void debug(String activityName, String message) {
					System.out.println(activityName+" DEBUG: "+message);
				}
				@Override
				public void info(String activityName, String message) {
					System.out.println(activityName+" INFO: "+message);
				}
				@Override
				public void user(String activityName, String message) {
					MessageEvent messageEvent = new MessageEvent(message);
					eventBus.post(messageEvent);
				}
				@Override
				public void warn(String activityName, String message) {
					System.out.println(activityName+" WARN: "+message);
				}
				@Override
				public void error(String activityName, String message) {
					System.out.println(activityName+" ERROR: "+message);
				}
			});
		    
			iotRemoteClient.open();
			
			switch(command) {
			case test:
				MessageEvent messageEvent = new MessageEvent("*************************************************");
	        	eventBus.post(messageEvent);
				messageEvent = new MessageEvent("Connecting...");
				eventBus.post(messageEvent);
				
				// Authenticates the remote tag before any encryption or file transfer in this
				// case.
				iotRemoteClient.requestTagAuthentication();

			    // The plaintext is the message field's text, turned into bytes with the platform
			    // default charset and decoded the same way at the end.
			    byte[] result = iotRemoteClient.encrypt(connectionController.getMessage().getBytes());
				messageEvent = new MessageEvent("Writing encrypted string to \"Home Device\"");
				eventBus.post(messageEvent);
				iotRemoteClient.writePayloadFile(result);
				messageEvent = new MessageEvent("Reading encrypted string from \"Home Device\"");
				eventBus.post(messageEvent);
				
				byte[] response = iotRemoteClient.readPayloadFile();
				byte[] decrypted = iotRemoteClient.decrypt(response, true);
				messageEvent = new MessageEvent("FINISHED: " + "Received and decrypted message from \"Home Device\":\n\t\t" + new String(decrypted));
	        	eventBus.post(messageEvent);
				
				break;
			// Every other command only opens and closes the client.
			default:
				break;
			}
		} catch (ConnectionFailureException e) {
			exceptionMsg = "Connection failure: " + e.getMessage();
			writeConsoleMsg(exceptionMsg);
		} catch (ConnectionLostException e) {
			e.printStackTrace();
			writeConsoleMsg("Connection lost: " + e.getMessage());
		} catch (InvalidIotFileIDException e) {
			e.printStackTrace();
			writeConsoleMsg("Invalid file ID: " + e.getMessage());
		} catch (PublicKeyInvalidException e) {
			e.printStackTrace();
			writeConsoleMsg("Invalid public key: " + e.getMessage());
		} catch (IotRemoteIOException e) {
			e.printStackTrace();
			writeConsoleMsg("I/O failure: " + e.getMessage());
		} catch (EncryptionException e) {
			e.printStackTrace();
			writeConsoleMsg("Encryption failure: " + e.getMessage());
		} catch (PublicKeyNotReadException e) {
			e.printStackTrace();
			writeConsoleMsg("Public key not read: " + e.getMessage());
		} catch (IotRemoteNotAuthenticatedException e) {
			e.printStackTrace();
			writeConsoleMsg("Not authenticated: " + e.getMessage());
		} finally {
			if (iotRemoteClient != null) {
				try {
					iotRemoteClient.close();
				} catch (DisconnectFailureException e) {
					exceptionMsg = "Disconnect failure: " + e.getMessage();
					writeConsoleMsg(exceptionMsg);
				}
			}
		}
	}

	private void writeConsoleMsg(String msgText) {
		MessageEvent messageEvent = new MessageEvent(msgText);
		eventBus.post(messageEvent);
	}
	
	
    /**
     * Builds a new anonymous token on each call; its key getters read Keys at the moment they are
     * called, not when the token is made.
     */
    public IReaderAuthToken getMaedhAuthToken(){

    	IReaderAuthToken	readerAuthToken =  new IReaderAuthToken() {
			
			@Override
			public byte[] getOID() {
                // getOID returns the DER encoding of the fixed OID. It returns null if the OID
                // string is rejected, or null if encoding fails after printing the stack trace.
                DERObjectIdentifier derObj = null ;
                byte[] byKeysetOID = null;

    			try {
                    derObj = new DERObjectIdentifier("1.3.6.1.4.1.44196.2.3.0");
                }catch (IllegalArgumentException ec){
                    return null;
                }

                try {
                    byKeysetOID = derObj.getEncoded() ;
                } catch(Exception e) {
                	e.printStackTrace();
                }
                
                return byKeysetOID;
			}
			
			@Override
			public byte[] getPublicMatrix() {
				return Keys.getReaderPub();
			}
			
			@Override
			public byte[] getPublicPerm() {
				return Keys.getReaderpubPerm();
			}
			
			@Override
			public byte[] getPrivateMatrix() {
				return Keys.getReaderPriv();
			}
		};

		return readerAuthToken;
    } 
    
    public IReaderCredential getReaderCredentials() {
    	IReaderCredential	credentials
    	 = new IReaderCredential() {
			
			// Builds a fresh token on each call rather than returning the one run captured.
			@Override
			public IReaderAuthToken getAuthToken() {
				return getMaedhAuthToken();
			}
			
			@Override
			public byte[] getAuthData() {
				// Auth data is always an empty array, never null.
				return new byte[0];
			}
			
			@Override
			public byte[] getSignature() {
				return Keys.getSig();
			}
		};
		return credentials;
	}
}
