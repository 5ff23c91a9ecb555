/*
 * Declares the native entry points for key sets, private keys, public keys and shared secrets, and
 * loads the matching native library when the class is first initialised. Methods that take a
 * pointer together with its Java wrapper pass both, so the wrapper stays reachable while native
 * code uses the pointer.
 */
package com.jaldato.veridifysdk.ae.swig;

import com.jaldato.veridifysdk.common.Logger;

public class AELibJNI {
  public static final String TAG = "AELibJNI";

  static {
    try {
        String osName = System.getProperty("os.name");
        Logger.info(TAG, "osName: " + osName);
        Logger.info(TAG, "About to load library...");
        // An os.name containing "window" in any letter case picks the Windows library. Every other
        // value, including a missing property, picks the Android one.
        if((osName != null) && (osName.toLowerCase().indexOf("window") != -1)) {
          Logger.info(TAG, "...for Windows...");
          System.loadLibrary("aelibwin32");
        } else {
          Logger.info(TAG, "...for Android...");
          System.loadLibrary("aelib");
        }
        Logger.info(TAG, "Loaded library");
    } catch (UnsatisfiedLinkError e) {
        Logger.error(TAG, "Unable to load aelib library. Check LD_LIBRARY_PATH environment variable.\n" + e);
        // A failed load ends the process with status 1, so none of the native methods below runs
        // without a loaded library.
        System.exit(1);
    }
  }


    
// Native interface functions...
// ...in AeKeySet
  public final static native long AeKeySet_makePrivateKeys(long jarg1, AeKeySet jarg1_, int jarg2) throws AELibException;

// ...in AePrivateKeys
  public final static native void delete_AePrivateKeys(long jarg1);
  public final static native long AePrivateKeys_makePublicKey(long jarg1, AePrivateKeys jarg1_) throws AELibException;
  public final static native long AePrivateKeys_makeSharedSecret(long jarg1, AePrivateKeys jarg1_, long jarg2, AePublicKey jarg2_) throws AELibException;


// ...in AePublicKey
  public final static native long new_AePublicKey(byte[] jarg1, int jarg2, byte[] jarg3, byte[] jarg5) throws AELibException;
  public final static native void delete_AePublicKey(long jarg1);
  public final static native byte[] AePublicKey_getMatrix(long jarg1, AePublicKey jarg1_);
  public final static native byte[] AePublicKey_getPerm(long jarg1, AePublicKey jarg1_);

// ...in AeSharedSecret
  public final static native void delete_AeSharedSecret(long jarg1);
  public final static native byte[] AeSharedSecret_getMatrix(long jarg1, AeSharedSecret jarg1_);
  public final static native byte[] AeSharedSecret_getPerm(long jarg1, AeSharedSecret jarg1_);
  
  
  // ...in AeKeyType
  public final static native int TAG_get();
  public final static native int READER_get();
  
  

// ...in AELib
  public final static native long findKeySetByOID(byte[] oid) throws AELibException;
  public final static native int addKeyset(byte[] data);
}
