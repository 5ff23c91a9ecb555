/*
 * Wraps a native public key, built either from OID, key type, matrix and permutation bytes or by
 * AePrivateKeys. Its matrix and permutation are returned as byte arrays, and each read logs its
 * entry and exit.
 */
package com.jaldato.veridifysdk.ae.swig;

import com.jaldato.veridifysdk.common.Logger;

public class AePublicKey {
  public static final String TAG = "AePublicKey";
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected AePublicKey(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(AePublicKey obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AELibJNI.delete_AePublicKey(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public AePublicKey(byte[] oid, AeKeyType type, byte[] matrix, byte[] perm) throws AELibException {
    // Ownership is set to true here, so delete or finalize on a key built this way frees the
    // native object through delete_AePublicKey.
    this(AELibJNI.new_AePublicKey(oid, type.swigValue(), matrix, perm), true);
  }
  
  public byte[] getMatrix() {
    byte[] result = null;
    Logger.info(TAG, "Entering getMatrix");
    result = AELibJNI.AePublicKey_getMatrix(swigCPtr, this);
    Logger.info(TAG, "Exiting getMatrix");
    return result;
  }
  
  public byte[] getPerm() {
    byte[] result = null;
    Logger.info(TAG, "Entering getPerm");
    result = AELibJNI.AePublicKey_getPerm(swigCPtr, this);
    Logger.info(TAG, "Exiting getPerm");
    return result;
  }
}
