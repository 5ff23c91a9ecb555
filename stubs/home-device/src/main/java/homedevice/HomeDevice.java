/*
 * Runs a TCP server on the loopback address that starts one thread for each accepted connection,
 * and each thread plays the tag side of a MAEDH session with one fixed tag key pair. The thread
 * swaps public keys with the reader, sends a random S column and a nonce, and checks the reader's
 * CMAC of that nonce. It then decrypts each payload frame, prints it and sends it back encrypted.
 * Every frame is an unsigned two-byte big-endian length followed by that many bytes.
 */
package homedevice;

import com.jaldato.sdk.Constants;
import com.jaldato.veridifysdk.ae.AeEndpointFactory;
import com.jaldato.veridifysdk.ae.AeEndpointPublicKey;
import com.jaldato.veridifysdk.ae.AuthenticationFailureException;
import com.jaldato.veridifysdk.ae.EAeProperty;
import com.jaldato.veridifysdk.ae.IAeAuthToken;
import com.jaldato.veridifysdk.ae.IAeEndpoint;
import com.jaldato.veridifysdk.common.util.HexToolkit;
import com.jaldato.veridifysdk.iotremote.EAeProtocol;
import com.jaldato.veridifysdk.iotremote.IotRemoteMaedhClient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the "Home Device", the tag that the Remote IoT Emulator talks to: a TCP server on
 * this machine that plays the tag's side of the MAEDH session with the SDK's own MaedhEndpoint and
 * one fixed tag key pair, then decrypts each payload, prints it and sends it back re-encrypted.
 * Frames are a two-byte big-endian length and the bytes.
 *
 * Usage: HomeDevice PORT
 */
public class HomeDevice implements Runnable {

    /** The tag key pair over GF(2^8), made like the reader key sets (priv = p(A), pub = priv x G). */
    static final byte[] tagpub = new byte[]{
            19, -16, -112, 126, 24, -89, 53, 68, 113, -27, -80, -6, 31, 51, 51, 17,
            88, 105, -88, -75, 45, -90, -97, 48, -44, 19, -40, 75, 63, 62, -38, -24,
            -88, -3, 38, -51, 3, 96, 100, 11, -22, -11, 26, -52, 41, -23, 55, 3,
            -65, 27, -113, 93, -38, 111, -32, -63, 114, 105, -22, 39, -88, 113, 87, 70,
            -125, 78, -53, 49, 54, -122, 114, 7, 96, -17, 54, -119, -25, 104, 43, 33,
            -119, -103, -101, 73, -21, -26, 107, 98, -52, 90, 117, 13, 83, -125, 102, 116,
            38, -51, 122, 114, 93, 16, 65, -39, 110, 70, 19, 125, -60, -125, -126, -110,
            -111, -113, 97, -86, 81, 25, -33, 104, -122, -74, 39, -17, 45, 103, 13, -22,
            -92, 125, -97, -105, -78, 3, 120, 34, -114, -111, 74, 43, 114, -22, 33, -80,
            31, 73, 123, 88, 115, -54, -39, 115, 6, 55, -8, 14, 75, 125, -62, 99,
            20, 44, -66, 92, 22, 63, 7, 56, -52, -1, -22, -15, 53, 29, -31, 34,
            7, -121, 39, -86, -114, 71, 69, -31, 28, -128, 88, -51, 68, 71, 35, 76,
            0, -10, -82, -122, -34, -67, -10, 40, 5, 19, -90, -17, -95, -107, -119, 73,
            -1, 21, -102, 5, 4, -16, -113, -30, 44, -110, -86, 123, 14, -38, -92, 115,
            43, 98, 81, -17, -73, -85, 125, 91, -66, 78, 74, 8, -80, 31, 112, 38,
            -119, -47, -124, 48, -115, 84, -72, -76, -103, -71, -41, -58, -114, 62, 8, 11
    };
    static final byte[] tagpriv = new byte[]{
            126, -65, -63, -38, -50, 112, -118, 69, -119, 12, 72, -56, 59, 17, 2, 115,
            -69, 5, -59, -78, 103, -118, 91, -67, 71, -51, 65, 45, -74, 105, -51, -62,
            -21, 39, 88, -102, 9, 105, 83, 55, -50, 41, 27, 23, 18, -29, -49, 7,
            -121, -74, 87, -109, 73, -102, 18, 78, 119, 68, -48, -73, -69, 102, 71, -67,
            105, 38, 69, -23, -81, 26, -78, -126, -78, -19, -114, -74, 49, -4, -57, 54,
            115, 6, 14, 30, -84, 95, -47, 41, -39, 26, 123, -99, 9, -2, 97, 54,
            112, 51, -50, 35, -28, 63, 16, 89, -46, -72, -2, -47, -77, 98, -110, 94,
            -33, -65, -21, -94, -64, 1, 60, 74, -16, -121, -48, 68, 84, -33, -55, 76,
            104, -47, -97, -66, 44, 110, 71, -96, 24, -43, 31, -103, 62, -75, -52, -111,
            -47, -30, 66, 2, 56, -98, -7, 56, 59, -96, -29, 70, -111, 112, -12, 79,
            119, 35, 35, 17, 98, -25, -124, -109, -13, 77, -65, -32, -51, 25, -52, 79,
            55, -58, -92, -83, -90, -96, -51, 7, -41, -110, -101, 126, -26, 1, 119, -118,
            -88, -38, -91, 82, -70, 104, -24, -118, 79, -100, 108, -2, -87, 31, 77, 3,
            66, -125, -41, 122, -4, -2, 0, 20, 79, 72, -76, -105, 35, -28, -51, 112,
            67, 80, 77, -9, -106, 73, 24, -62, 88, -123, -71, 80, 6, 55, 5, 51,
            21, 96, 20, -96, 119, 11, -55, 41, 39, -95, -86, 109, -62, -36, -59, 81
    };
    static final byte[] tagpub_perm = new byte[]{112, 36, 59, -118, -31, -55, -11, 109};

    private final Socket socket;

    HomeDevice(Socket socket) {
        this.socket = socket;
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Home Device listening on " + server.getLocalSocketAddress());
        while (true) {
            new Thread(new HomeDevice(server.accept())).start();
        }
    }

    @Override
    public void run() {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            IAeEndpoint endpoint = AeEndpointFactory.getInstance(EAeProtocol.MAEDH);
            Map<EAeProperty, Object> properties = new HashMap<EAeProperty, Object>();
            properties.put(EAeProperty.AUTH_TOKEN, new IAeAuthToken() {
                public byte[] getOID() { return null; }
                public byte[] getPublicKeyMatrix() { return tagpub; }
                public byte[] getPublicKeyPerm() { return tagpub_perm; }
                public byte[] getPrivateKeyMatrix() { return tagpriv; }
            });
            endpoint.init(properties);

            // the reader's key in, ours out
            byte[][] readerKey = IotRemoteMaedhClient.decodeFields(read(in));
            System.out.println("Reader key: " + HexToolkit.toHexString(Arrays.copyOf(readerKey[1], 8)) + " ...");
            endpoint.setRemoteEndpointPublicKey(new AeEndpointPublicKey(readerKey[0], readerKey[1], readerKey[2]));
            AeEndpointPublicKey tagKey = endpoint.getPublicKey();
            write(out, IotRemoteMaedhClient.encodeFields(tagKey.getKeySetOID(), tagKey.getPackedMatrixBytes(), tagKey.getPackedPermBytes()));

            // the S column
            byte[] sCol = new byte[Constants.IRONWOOD_S_COLUMN_BYTES];
            new SecureRandom().nextBytes(sCol);
            endpoint.generateSharedSecret(sCol);
            write(out, sCol);

            // the nonce, the reader's CMAC in, ours out
            byte[] nonce = endpoint.generateRandomNonce();
            write(out, nonce);
            byte[] readerCmac = read(in);
            write(out, endpoint.calculateCmacOfNonce(nonce));
            try {
                endpoint.validateAuthCmac(readerCmac);
            } catch (AuthenticationFailureException e) {
                System.out.println("Reader failed authentication: " + e.getMessage());
                return;
            }

            // payloads
            while (true) {
                byte[] message = endpoint.decrypt(read(in), true);
                System.out.println("Decrypted message: " + new String(message));
                write(out, endpoint.encrypt(message));
            }
        } catch (IOException e) {
            System.out.println("Session ended: " + e);
        } catch (Exception e) {
            System.out.println("Session failed: " + e);
        }
    }

    private static byte[] read(DataInputStream in) throws IOException {
        byte[] frame = new byte[in.readUnsignedShort()];
        in.readFully(frame);
        return frame;
    }

    private static void write(DataOutputStream out, byte[] frame) throws IOException {
        out.writeShort(frame.length);
        out.write(frame);
        out.flush();
    }
}
