/*
 * Implements IIotAdapter with empty bodies: open, close, setReadCallback and writeFile do nothing,
 * and no declared exception is thrown.
 */
package com.jaldato.veridifysdk.iotremote.websocket;

import com.jaldato.veridifysdk.iotremote.ConnectionFailureException;
import com.jaldato.veridifysdk.iotremote.DisconnectFailureException;
import com.jaldato.veridifysdk.iotremote.IIotAdapter;
import com.jaldato.veridifysdk.iotremote.IIotReadCallback;
import com.jaldato.veridifysdk.iotremote.InvalidIotFileIDException;
import com.jaldato.veridifysdk.iotremote.IotRemoteIOException;

public class WebSocketIotAdapter implements IIotAdapter {

    @Override
    public void open() throws ConnectionFailureException {

    }

    @Override
    public void close() throws DisconnectFailureException {

    }

    @Override
    public boolean isConnected() {
        // Returns false even after open returns, so a caller checking connection state always sees
        // disconnected.
        return false;
    }

    @Override
    public void setReadCallback(IIotReadCallback readCallback) {

    }

    @Override
    public byte[] readFile(byte[] fileID) throws IotRemoteIOException, InvalidIotFileIDException {
        // Returns a new empty array for any fileID, null included, without checking it.
        return new byte[0];
    }

    @Override
    public void writeFile(byte[] fileID, byte[] data) throws IotRemoteIOException,
            InvalidIotFileIDException {

    }

}
