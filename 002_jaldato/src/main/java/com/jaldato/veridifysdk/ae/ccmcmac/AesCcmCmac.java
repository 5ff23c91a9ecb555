package com.jaldato.veridifysdk.ae.ccmcmac;

import com.google.common.primitives.Bytes;
import com.jaldato.sdk.AECrypto;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.JaldaToException;
import com.jaldato.veridifysdk.common.util.HashToolkit;
import com.jaldato.veridifysdk.common.util.HexToolkit;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * This class uses AES with CCM and AES with CMAC
 */
public class AesCcmCmac {
    /**
     * The logger tag that is used by this class*/
    public static final String TAG = "AesCcmCmac";

    private static final int NONCE_BYTES = 16;
    private static final int AESKEY_SIZE = 16;
    private static final int CMAC_SIZE = 16;
    private static final int LENFIELD_SIZE = 2;

    /**
     * The decryptStream Method
     *
     * @param inputStream A byte array of the data to decrypt. It must contain
     *                    a length field, the nonce, the ciphertext and, if
     *                    hmac is set, a trailing CMAC
     * @param aesKey A byte array representation of the AES key
     * @param hmac whether or not we expect a CMAC in the input
     * @return The decrypted data, or null if the key could not be derived
     */
    public static byte[] decryptStream(byte[] inputStream, byte[] aesKey, boolean hmac)
            throws IllegalArgumentException {
        Logger.debug(TAG, "Entering decryptStream");

        if (aesKey.length < AESKEY_SIZE) {
            throw new IllegalArgumentException("AES key length must be at least " + AESKEY_SIZE + " bytes");
        }

        if (inputStream.length < (LENFIELD_SIZE + NONCE_BYTES + ((hmac) ? CMAC_SIZE : 0))) {
            throw new IllegalArgumentException("inputStream must be able to hold at least the length, nonce and cmac if cmac is set");
        }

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

        if (len != ciphertext.length) {
            Logger.error(TAG, "Ciphertext length field does not match the actual length field.  field = " + len
                    + "actual = " + ciphertext.length + ". Ciphertext (hex): "
                    + HexToolkit.toHexString(inputStream));

            throw new IllegalArgumentException("Ciphertext length field does not match the actual length field.  field = " + len
                    + "actual = " + ciphertext.length);
        }

        Logger.debug(TAG, "nonce len: " + nonce.length);
        Logger.debug(TAG, "ciphertext len: " + ((ciphertext != null) ? ciphertext.length : 0));
        Logger.debug(TAG, "in cmacBytes len: " + ((cmacBytes != null) ? cmacBytes.length : 0));
        Logger.debug(TAG, "in cmacBytes buf: " + ((cmacBytes != null) ? HexToolkit.toHexString(cmacBytes) : "null"));

        byte[] nonceAndKey = Bytes.concat(nonce, aesKey);
        // We hash the nonce and key to get the actual key to use
        byte[] decryptKey = new byte[32];
        try {
            decryptKey = HashToolkit.generateSHA256Hash(nonceAndKey);
        } catch (JaldaToException e) {
            Logger.debug(TAG, "Error hashing nonce and shared secret");
            return null;
        }
        decryptKey = Arrays.copyOfRange(decryptKey, 0, AESKEY_SIZE); //using the first 16 bytes only

        byte[] ret = AECrypto.decrypt(nonce, ciphertext, cmacBytes, decryptKey);

        Logger.info(TAG, "Exiting decryptStream");

        return ret;
    }


      /**
     * The encryptStream Method
     *
     * @param plaintext Arbitrary binary data
     * @param aesKey Byte array representation of the shared secret
     * @return The length field, the nonce and the ciphertext, or null if the
     *         key could not be derived
     */
    public static byte[] encryptStream(byte[] plaintext, byte[] aesKey)
                throws IllegalArgumentException {
        if (aesKey.length < AESKEY_SIZE) {
            throw new IllegalArgumentException("AES key length must be at least " + AESKEY_SIZE + " bytes");
        }
        if (plaintext.length > 0xFFFF) {
            throw new IllegalArgumentException("plaintext must fit the two-byte length field");
        }

        byte[] nonce = getNonce();
        Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

        byte[] nonceAndKey = Bytes.concat(nonce, aesKey);
        // We hash the nonce and key to get the actual key to use
        byte[] encryptKey = new byte[32];
        try {
            encryptKey = HashToolkit.generateSHA256Hash(nonceAndKey);
        } catch (JaldaToException e) {
            Logger.debug(TAG, "Error hashing nonce and shared secret");
            return null;
        }
        encryptKey = Arrays.copyOfRange(encryptKey, 0, AESKEY_SIZE); //using the first 16 bytes only

        byte[] ciphertext = 
                AECrypto.encrypt(nonce, plaintext, encryptKey);
        byte[] ret = new byte[LENFIELD_SIZE + nonce.length + ciphertext.length];

        Logger.debug(TAG, "Cypher: " + HexToolkit.toHexString(ciphertext));

        ret[0] = getUpperByte(plaintext.length);
        ret[1] = getLowerByte(plaintext.length);
        System.arraycopy(nonce, 0, ret, LENFIELD_SIZE, nonce.length);
        System.arraycopy(ciphertext, 0, ret, LENFIELD_SIZE + nonce.length, ciphertext.length);

        return ret;
    }


      /**
     * Encrypts with the given key and nonce, without deriving a key
     *
     * @param plaintext Arbitrary binary data
     * @param aesKey Byte array representation of the key
     * @param nonce the nonce to use
     * @return The length field, the nonce and the ciphertext
     */
    public static byte[] encryptStreamTest(byte[] plaintext, byte[] aesKey, byte[] nonce)
                throws IllegalArgumentException {
        if (aesKey.length < AESKEY_SIZE) {
            throw new IllegalArgumentException("AES key length must be at least " + AESKEY_SIZE + " bytes");
        }
        if (plaintext.length > 0xFFFF) {
            throw new IllegalArgumentException("plaintext must fit the two-byte length field");
        }
        Logger.debug(TAG, "nonce: " + HexToolkit.toHexString(nonce));

        byte[] ciphertext = AECrypto.encrypt(nonce, plaintext, aesKey);
        byte[] ret = new byte[LENFIELD_SIZE + nonce.length + ciphertext.length];

        ret[0] = getUpperByte(plaintext.length);
        ret[1] = getLowerByte(plaintext.length);
        System.arraycopy(nonce, 0, ret, LENFIELD_SIZE, nonce.length);
        System.arraycopy(ciphertext, 0, ret, LENFIELD_SIZE + nonce.length, ciphertext.length);

        return ret;
    }

    /**
     * Given a short, generate the most significant byte
     * @param n the short representation of two bytes
     * @return the most significant byte from n
     */
    private static byte getUpperByte(int n) {
        return (byte)((n >>> 8) & 0xFF);
    }

    /**
     * Given a short, generate the least significant byte
     * @param n the short representation of the two bytes
     * @return the least significant byte from n
     */
    private static byte getLowerByte(int n) {
        return (byte)((n >>> 0) & 0xFF);
    }

    /**
     * Generate a 16-byte nonce.
     * @return a byte array of length NONCE_BYTES
     */
    private static byte[] getNonce() {
        SecureRandom sr = new SecureRandom();
        byte[] ret = new byte[NONCE_BYTES];

        sr.nextBytes(ret);

        // Always set the top bit of the first byte
        ret[0] |= 0x80;

        return ret;
    }

    /**
     * Given two bytes such that hi is the most significant byte,
     * return an integer value of them joined together
     * @param hi the most significant byte
     * @param lo the lower significant byte
     * @return The integer value of joining them together
     */
    private static int joinBytes(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) + (lo & 0xFF);
    }
}
