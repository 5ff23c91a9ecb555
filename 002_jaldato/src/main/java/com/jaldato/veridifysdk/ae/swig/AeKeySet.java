/*
 * Wraps a native key set pointer, as returned without ownership by AELib.findKeySetByOID, and
 * derives private keys of a chosen type from it.
 */
package com.jaldato.veridifysdk.ae.swig;

public class AeKeySet {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected AeKeySet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(AeKeySet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public AePrivateKeys makePrivateKeys(AeKeyType type) throws AELibException {
    long cPtr = AELibJNI.AeKeySet_makePrivateKeys(swigCPtr, this, type.swigValue());
    // The resulting private keys are not owned by their wrapper, so their delete or finalize only
    // clears the pointer.
    return (cPtr == 0) ? null : new AePrivateKeys(cPtr, false);
  }
}
