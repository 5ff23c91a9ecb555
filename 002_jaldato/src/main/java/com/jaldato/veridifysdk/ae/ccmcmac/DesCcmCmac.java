package com.jaldato.veridifysdk.ae.ccmcmac;

import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.util.HexToolkit;

import java.util.Arrays;

/**
 * TripleDES in CCM mode and CMAC
 */
public class DesCcmCmac {
    private static final int DESKEY_SIZE = 16;
    private static final int CMAC_SIZE = 8;
    private static final int NONCE_BYTES = 5;
    private static final int LENFIELD_SIZE = 2;

    /**
     * The logger tag that is used by this class*/
    public static final String TAG = "DesCcmCmac";

    static {
        Logger.debug(TAG, "About to load library");
        try {
            String osName = System.getProperty("os.name");
            Logger.info(TAG, "osName: " + osName);
            Logger.info(TAG, "About to load library...");

            if (osName != null && osName.toLowerCase().indexOf("window") != -1) {
                Logger.info(TAG,"...for Windows...");
                System.loadLibrary("aelibwin32");
            } else {
                Logger.info(TAG,"...for Android...");
                System.loadLibrary("aelib");
            }

            Logger.info(TAG,"Loaded library");
        } catch(UnsatisfiedLinkError e) {
            Logger.error(TAG,"Issue loading library: " + e.getMessage());
            Logger.error(TAG,"Unable to load aelib library. Check LD_LIBRARY_PATH environment variable.\n" + e);
            System.exit(1);
        } catch(Exception e) {
            Logger.error(TAG,"Unexpected issue loading library: " + e.getMessage());
            Logger.error(TAG,"Unable to load aelib library. Check LD_LIBRARY_PATH environment variable.\n" + e);
            System.exit(1);        
        }

        Logger.debug(TAG, "Finished loading library");
    }

    /**
     * The native decrypt method
     *
     * @param nonce The nonce for the stream
     * @param ciphertext The stream to decrypt
     * @param cmacBytes the cmac bytes to use for test
     * @param key the key to use
     */
    private static native byte[] decrypt(byte[] nonce, byte[] ciphertext,
                                  byte[] cmacBytes, byte[] key);

    /**
     * Given a byte array representing a set of bits and a start point, extract
     * a byte sized entry of n bits, where n is less than or equal to 8 bits.
     *
     * @param in the byte array to extract from
     * @param currentBit the location of the first bit to extract from
     * @param packwidth the width of the value in the input array
     * @return the value extracted from the byte array
     */
    private static byte extractElement(byte[] in, int currentBit, byte packwidth) {
        byte ret = 0x00;
        byte shiftby = (byte)(8-packwidth-(currentBit % 8));
        int addr = (currentBit / 8);
        int d0, d1;
        byte mask = (byte)(0xFF >>> (8 - packwidth));

        if (shiftby < 0) {
                // The value spans two bytes
                d0 = in[addr];
                d1 = in[addr+1];
                byte t = (byte)(8+shiftby);
                d0 = (byte)((d0 & (mask >>> -shiftby)) << -shiftby);
                d1 = (d1 & ((mask << t) & 0xFF)) >>> t;
                ret = (byte)(d0 | d1);
        } else {
                d0 = in[addr];
                int t1 = (mask << shiftby) & 0xFF;
                d0 = d0 & t1;
                d0 = d0 >>> shiftby;
                ret = (byte)d0;
        }
        return ret;
    }

    /** 
     * Given a byte array and an assumption of 7bit input, generate a
     * 1 byte/parity bit array
     * @param rawKey the 7bit packed input key
     * @return A 16-byte key with parity bits
     */
    public static byte[] generateDesKey(byte[] rawKey) 
        throws IllegalArgumentException {
        Logger.debug(TAG, "Entering generateDesKey");
        final byte DESKEY_WIDTH = 7;
        final int DESKEY_NOPARITY_SIZE = 14;

        if (rawKey.length < DESKEY_NOPARITY_SIZE) {
            throw new IllegalArgumentException("Input key for 3DES must be at least " + DESKEY_NOPARITY_SIZE + " bytes");
        }

        int bitCount = 0;
        byte[] ret = new byte[DESKEY_SIZE];
        byte t;

        for (int i=0; i < DESKEY_SIZE; i +=1) {
            t = extractElement(rawKey, bitCount, DESKEY_WIDTH);
            ret[i] = t;
            ret[i] |= (isOddParity(t) ? 0x00 : 0x80);
            bitCount += DESKEY_WIDTH;
        }

        Logger.debug(TAG, "Exiting generateDesKey");
        return ret;
    }

    /**
     * The decryptStream Method
     *
     * @param inputStream A byte array of the data to decrypt. It must contain
     *                    a length field, the nonce, the ciphertext and, if
     *                    hmac is set, a trailing CMAC
     * @param desKey A byte array representation of the DES key
     * @param hmac whether or not we expect a CMAC in the input
     * @return A byte array of the decrypted data
     */  
    public static byte[] decryptStream(byte[] inputStream, byte[] desKey, boolean hmac)
            throws IllegalArgumentException {
        if (desKey.length < DESKEY_SIZE) {
            throw new IllegalArgumentException("DES key length must be at least " + DESKEY_SIZE + " bytes");
        }

        if (inputStream.length < (LENFIELD_SIZE + NONCE_BYTES + ((hmac) ? CMAC_SIZE : 0))) {
            throw new IllegalArgumentException("inputStream must be able to hold at least the length, nonce and cmac if cmac is set");
        }

        Logger.debug(TAG, "About to call decrypt");
        Logger.debug(TAG, "ciphertext len: " + inputStream.length);

        // Extract the length
        byte[] byteLen = Arrays.copyOfRange(inputStream, 0, LENFIELD_SIZE);
        int len = joinBytes(byteLen[0], byteLen[1]);

        // Extract the nonce
        byte[] nonce = Arrays.copyOfRange(inputStream, LENFIELD_SIZE, LENFIELD_SIZE + NONCE_BYTES);
        Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

        byte[] ciphertext = null;
        byte[] cmacBytes = null;
        if (hmac) {
            ciphertext = Arrays.copyOfRange(inputStream, LENFIELD_SIZE + NONCE_BYTES,
                    inputStream.length - CMAC_SIZE);
            cmacBytes = Arrays.copyOfRange(inputStream,
                    inputStream.length - CMAC_SIZE,
                    inputStream.length);

        } else {
            ciphertext = Arrays.copyOfRange(inputStream, LENFIELD_SIZE + NONCE_BYTES, inputStream.length);
            cmacBytes = new byte[0];
        }

        if (len > ciphertext.length) {
            throw new IllegalArgumentException("Ciphertext length field exceeds the actual length.  field = " + len
                    + " actual = " + ciphertext.length);
        }

        if (len != ciphertext.length) {
            ciphertext = Arrays.copyOfRange(ciphertext, 0, len);
        }

        byte[] ret = decrypt(nonce, ciphertext, cmacBytes, desKey);

        Logger.info(TAG, "Exiting decryptStream");

        return ret;
    }  

    /**
     * Determines if an input byte has odd parity
     * @param input byte in question
     * @return true if the byte has an odd number of set bits
     */
    private static boolean isOddParity(byte input) {
        boolean ret = false;
        for (int i=0; i<8; i++) {
            if ((input & (0x0001 << i)) > 0) {
                ret = (ret ? false : true);
            }
        }
        return ret;
    }

    /**
     * Given two bytes representing a short where hi specifies the
     * MSB, generate an int value of the whole thing
     * @param hi the MSB
     * @param lo the LSB
     * @return The integer value of the two bytes
     */
    private static int joinBytes(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) + (lo & 0xFF);
    }
}
