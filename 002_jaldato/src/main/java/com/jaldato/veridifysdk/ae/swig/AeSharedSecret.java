/*
 * Wraps a native shared secret produced by AePrivateKeys.makeSharedSecret and exposes its matrix
 * and permutation bytes. It frees the native object on delete or finalize only when it owns the
 * pointer.
 */
package com.jaldato.veridifysdk.ae.swig;

public class AeSharedSecret {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected AeSharedSecret(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(AeSharedSecret obj) {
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
        AELibJNI.delete_AeSharedSecret(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * After delete the pointer is zero, and that zero is the value the native call receives.
   */
  public byte[] getMatrix() {
    return AELibJNI.AeSharedSecret_getMatrix(swigCPtr, this);
  }
  
  public byte[] getPerm() {
    return AELibJNI.AeSharedSecret_getPerm(swigCPtr, this);
  }
}
