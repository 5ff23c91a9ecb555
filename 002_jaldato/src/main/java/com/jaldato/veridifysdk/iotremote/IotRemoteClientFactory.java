package com.jaldato.veridifysdk.iotremote;

/**
 * Create IIotRemoteClient.
 */
public class IotRemoteClientFactory {

	/**
	 * Private constructor: the static getInstance methods are the only way in.
	 */
	private IotRemoteClientFactory() {
	}

	/**
	 * Create MAEDH as default AE protocol.
	 * 
	 */
	public static final IIotRemoteClient getInstance(IIotAdapter iotAdapter) {
		// Passes MAEDH, though the overload below does not read the protocol.
		return getInstance(EAeProtocol.MAEDH, iotAdapter);
	}

	/**
	 * Create IoT remote client. The specified protocol is ignored; a MAEDH
	 * client is always created.
	 * 
	 */
	public static final IIotRemoteClient getInstance(EAeProtocol aeProtocol,
			IIotAdapter iotAdapter) {
		// iotAdapter is handed on as given, null included; every call builds a new client.
		return new IotRemoteMaedhClient(iotAdapter);
	}
}
