/*
 * Exposes the native key-agreement routines as static Java methods, most forwarding straight to
 * AELibJNI with the same arguments. A key set is looked up by OID and wrapped as a non-owning
 * AeKeySet. The remaining methods take a raw native pointer together with its wrapper object and
 * return new native pointers, byte arrays or native enum values. Calling any of them first
 * initialises AELibJNI, whose static block loads the native library.
 */
package com.jaldato.veridifysdk.ae.swig;

import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.util.HexToolkit;

public class AELib {

  public static final String TAG = "AELib";
  /**
   * Returns null when the native lookup yields a zero pointer. Otherwise the wrapper is built with
   * cMemoryOwn false, so deleting it only clears its pointer and never frees the native key set.
   */
  public static AeKeySet findKeySetByOID(byte[] oid) throws AELibException {
    Logger.debug(TAG, "oid: " + HexToolkit.toHexString(oid));
    long cPtr = AELibJNI.findKeySetByOID(oid);
    return (cPtr == 0) ? null : new AeKeySet(cPtr, false);
  }
  
  /**
   * Hands the raw bytes to the native side unchanged; the native code decides what the returned
   * int means.
   */
  public static int addKeyset(byte[] data) {
    return AELibJNI.addKeyset(data);
  }

  public static final long AeKeySet_makePrivateKeys(long keySetPtr, AeKeySet keySet, int type) throws AELibException {
    return AELibJNI.AeKeySet_makePrivateKeys(keySetPtr, keySet, type);
  }

  public static final void delete_AePrivateKeys(long cPtr) {
    AELibJNI.delete_AePrivateKeys(cPtr);
  }

  public static final long AePrivateKeys_makePublicKey(long privkeysPtr, AePrivateKeys privkeys) throws AELibException {
    return AELibJNI.AePrivateKeys_makePublicKey(privkeysPtr, privkeys);
  }

  public static final long AePrivateKeys_makeSharedSecret(long privkeysPtr, AePrivateKeys privkeys, long pubkeyPtr, AePublicKey pubkey) throws AELibException {
    return AELibJNI.AePrivateKeys_makeSharedSecret(privkeysPtr, privkeys, pubkeyPtr, pubkey);
  }

  public static final long new_AePublicKey(byte[] oid, int type, byte[] matrix, byte[] perm) throws AELibException {
    return AELibJNI.new_AePublicKey(oid, type, matrix, perm);
  }

  public static final void delete_AePublicKey(long cPtr) {
    AELibJNI.delete_AePublicKey(cPtr);
  }

  public static final byte[] AePublicKey_getMatrix(long pubkeyPtr, AePublicKey pubkey) {
    Logger.info(TAG, "Entering AePublicKey_getMatrix");
    byte[] result = AELibJNI.AePublicKey_getMatrix(pubkeyPtr, pubkey);
    Logger.info(TAG, "Exiting AePublicKey_getMatrix");
    return result;
  }

  public static final byte[] AePublicKey_getPerm(long pubkeyPtr, AePublicKey pubkey) {
    Logger.info(TAG, "Entering AePublicKey_getPerm");
    byte[] result = AELibJNI.AePublicKey_getPerm(pubkeyPtr, pubkey);
    Logger.info(TAG, "Exiting AePublicKey_getPerm");
    return result;
  }

  public static final byte[] AeSharedSecret_getMatrix(long ssPtr, AeSharedSecret ss) {
    return AELibJNI.AeSharedSecret_getMatrix(ssPtr, ss);
  }

  public static final byte[] AeSharedSecret_getPerm(long ssPtr, AeSharedSecret ss) {
    return AELibJNI.AeSharedSecret_getPerm(ssPtr, ss);
  }

  public static final int TAG_get() {
      return AELibJNI.TAG_get();
  }

  public static final int READER_get() {
      return AELibJNI.READER_get();
  }

}
