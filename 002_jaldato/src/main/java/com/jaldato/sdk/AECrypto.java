package com.jaldato.sdk;

import java.io.IOException;

/**
* jniCrypto wrapper
* 
*/
public class AECrypto {
	static {
		// Try the library on java.library.path first; the bundled copy inside the jar is only a
		// fallback when that load fails.
		try {
			System.loadLibrary("embeddedsdk");
		} catch (UnsatisfiedLinkError e) {
			try {
				// get system name
				String sysName = System.getProperty("os.name");
				
				// if the system name contains the letters "window" it is a Windows system
				if (sysName != null && sysName.toLowerCase().indexOf("window") != -1) {
					// Load the DLL from a resource
					com.jaldato.sdk.NativeUtils.loadLibraryFromJar("/resources/embeddedsdk.dll");
				} else {
                    // Load the .so from a resource
					com.jaldato.sdk.NativeUtils.loadLibraryFromJar("/resources/libembeddedsdk.so");
				}
			} catch(IOException ioe) {
				// Thrown from a static initializer, so the class fails to initialize and every
				// later native call is unusable.
				throw new RuntimeException(ioe);
      		}
    	}
	}

	// Native Methods
	public static native byte[] ironwoodkap(byte[] pck, byte[] sd, byte[] kid);
	public static native byte[] ironwoodkap2(byte[] pck, byte[] sd, byte[] oid);
	public static native boolean walnutDSA(byte[] sd, byte[] pck, byte[] kid);
	public static native byte[] encrypt(byte[] iv, byte[] data, byte[] key);
	public static native byte[] decrypt(byte[] iv, byte[] data, byte[] tag, byte[] key);
}
