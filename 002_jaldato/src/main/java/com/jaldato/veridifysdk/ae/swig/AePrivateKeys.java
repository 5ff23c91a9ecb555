/*
 * Wraps native private keys and derives from them a public key or, combined with another party's
 * public key, a shared secret. Each result is wrapped without ownership. A wrapper that does own
 * its pointer frees it once, either through delete or when finalized.
 */
package com.jaldato.veridifysdk.ae.swig;

import com.jaldato.veridifysdk.common.Logger;

public class AePrivateKeys {
  public static final String TAG = "AePrivateKeys";
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected AePrivateKeys(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(AePrivateKeys obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a second delete, or the finalizer after
        // an explicit delete, never frees the same pointer twice.
        swigCMemOwn = false;
        AELibJNI.delete_AePrivateKeys(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public AePublicKey makePublicKey() throws AELibException {
  Logger.info(TAG, "Entering makePublicKey");
    AePublicKey localPublicKey = null;
    long cPtr = AELibJNI.AePrivateKeys_makePublicKey(swigCPtr, this);
    localPublicKey = (cPtr == 0) ? null : new AePublicKey(cPtr, false);
    Logger.info(TAG, "Exiting makePublicKey");
    return localPublicKey;
  }
  
  public AeSharedSecret makeSharedSecret(AePublicKey pubkey) throws AELibException {
    Logger.info(TAG, "Entering makeSharedSecret");
    AeSharedSecret localSharedSecret = null;
    long cPtr = AELibJNI.AePrivateKeys_makeSharedSecret(swigCPtr, this, AePublicKey.getCPtr(pubkey), pubkey);
    localSharedSecret = (cPtr == 0) ? null : new AeSharedSecret(cPtr, false);
    Logger.info(TAG, "Exiting makeSharedSecret");
    return localSharedSecret;
  }
}
