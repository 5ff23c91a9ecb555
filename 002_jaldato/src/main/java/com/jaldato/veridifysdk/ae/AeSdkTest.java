/*
 * Runs a command-line check. main installs a console logger first, so it is in place before the
 * lookup, then asks AELib for a key set by a packed OID. Any AELibException has its stack trace
 * printed instead of ending the run.
 */
package com.jaldato.veridifysdk.ae;

import com.jaldato.veridifysdk.ae.swig.AELib;
import com.jaldato.veridifysdk.ae.swig.AELibException;
import com.jaldato.veridifysdk.common.ILog;
import com.jaldato.veridifysdk.common.Logger;

public class AeSdkTest {


  public static void main(String[] args) {
    Logger.setLogger(new TomcatLogAdapter());

    byte[] packed_oid = new byte[]{(byte) 0x06, (byte) 0x0b, (byte) 0x2b, (byte) 0x06, (byte) 0x01, (byte) 0x04,
            (byte) 0x01, (byte) 0x82, (byte) 0xd9, (byte) 0x24, (byte) 0x01, (byte) 0x01, (byte) 0x00};
    try {
      // Any returned value is ignored; only a thrown exception is reported.
      AELib.findKeySetByOID(packed_oid);
    } catch (AELibException e) {
      e.printStackTrace();
    }
  }

  /**
   * Verbose messages are dropped, errors go to standard error, and the other levels go to standard
   * output.
   */
  public static class TomcatLogAdapter implements ILog {

    @Override
    public void verbose(String logTag, String message) {
    }

    @Override
    public void debug(String logTag, String message) {
      System.out.println("DEBUG: " + logTag + ": " + message);
    }

    @Override
    public void info(String logTag, String message) {
      System.out.println("INFO: " + logTag + ": " + message);
    }

    @Override
    public void warn(String logTag, String message) {
      System.out.println("WARN: " + logTag + ": " + message);
    }

    @Override
    public void error(String logTag, String message) {
      System.err.println("ERROR: " + logTag + ": " + message);
    }

    @Override
    public void user(String logTag, String message) {
      System.out.println(logTag + " USER: " + message);
    }
  }
}
