/*
 * Derives two shared secrets with the same routine and prints them in hex. The first uses the
 * reader's private keys with the tag's public keys, and the second uses the tag's private keys
 * with the reader's public keys. SharedSecret.generateSharedSecret writes each result into the
 * static sharedsecretmat and sharedsecretperm arrays of ReaderKeys or TagKeys. run then flattens
 * the matrix, keeps both arrays and logs them through a stdout logger that is installed first.
 */
package com.jaldato.veridifysdk.math.ae;

import com.jaldato.veridifysdk.common.ILog;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.util.HexToolkit;

public class AePractice {

  public static String TAG = "AEPractice";
  /**
   * Matrix dimension passed to generateSharedSecret, so the flattened matrix holds 16 * 16 = 256
   * bytes; the key arrays must have this size.
   */
  public static int INDEX = 16;

  public static void main(String[] args) {
    AePractice aePractice = new AePractice();
    aePractice.run();
  }

  public void run() {
    // These stay zero-length if the matching try block fails, so the final logging still has an
    // array to print.
    byte[] readerSharedSecretMat = new byte[0];
    byte[] readerSharedSecretPerm = new byte[0];
    byte[] tagSharedSecretMat = new byte[0];
    byte[] tagSharedSecretPerm = new byte[0];

    // Installed before any generation so that both the caught errors and SharedSecret's duration
    // message reach stdout.
    Logger.setLogger(
        new ILog() {
          @Override
          public void verbose(String className, String message) {
            System.out.println(className + " VERBOSE: " + message);
          }

          @Override
          public void debug(String className, String message) {
            System.out.println(className + " DEBUG: " + message);
          }

          @Override
          public void info(String className, String message) {
            System.out.println(className + " INFO: " + message);
          }

          @Override
          public void warn(String className, String message) {
            System.out.println(className + " WARN: " + message);
          }

          @Override
          public void error(String className, String message) {
            System.out.println(className + " ERROR: " + message);
          }

          @Override
          public void user(String className, String message) {
            System.out.println(className + " ERROR: " + message);
          }
        });

    // The call returns nothing; its output lands in ReaderKeys.sharedsecretmat and
    // ReaderKeys.sharedsecretperm, which are read below.
    try {
      // --------- Generate reader's sharedsecret
      SharedSecret.generateSharedSecret(
          INDEX,
          ReaderKeys.readerpriv1mat,
          ReaderKeys.readerpriv1perm,
          ReaderKeys.readerpriv2,
          ReaderKeys.tagpubmat,
          ReaderKeys.tagpubperm,
          ReaderKeys.Tvalues,
          GfMod32.atable,
          GfMod32.mtable,
          GfMod32.minv,
          GfMod32.nminv,
          GfMod32.mneg,
          ReaderKeys.sharedsecretmat,
          ReaderKeys.sharedsecretperm);

      // Copy the 2D INDEXxINDEX array into a 1D INDEX*INDEX array.
      byte[] sharedsecretmatp = new byte[INDEX * INDEX];
      for (int r = 0; r < INDEX; ++r) {
        for (int c = 0; c < INDEX; ++c) {
          // Row-major order: r = 1, c = 2 goes to 1 * 16 + 2 = 18.
          sharedsecretmatp[(r * INDEX) + c] = ReaderKeys.sharedsecretmat[r][c];
        }
      }

      readerSharedSecretMat = sharedsecretmatp;
      // Keeps a reference to the static array itself, so later writes to
      // ReaderKeys.sharedsecretperm would show here too.
      readerSharedSecretPerm = ReaderKeys.sharedsecretperm;
    } catch (Exception e) {
      Logger.error(TAG, "Exception occurred: " + e.getMessage());
    }

    // A separate try block lets the tag side run even when the reader side threw.
    try {
      // --------- Generate tag's sharedsecret
      SharedSecret.generateSharedSecret(
          INDEX,
          TagKeys.tagpriv1mat,
          TagKeys.tagpriv1perm,
          TagKeys.tagpriv2,
          TagKeys.readerpubmat,
          TagKeys.readerpubperm,
          TagKeys.Tvalues,
          GfMod32.atable,
          GfMod32.mtable,
          GfMod32.minv,
          GfMod32.nminv,
          GfMod32.mneg,
          TagKeys.sharedsecretmat,
          TagKeys.sharedsecretperm);

      // Copy the 2D INDEXxINDEX array into a 1D INDEX*INDEX array.
      byte[] sharedsecretmatp = new byte[INDEX * INDEX];
      for (int r = 0; r < INDEX; ++r) {
        for (int c = 0; c < INDEX; ++c) {
          sharedsecretmatp[(r * INDEX) + c] = TagKeys.sharedsecretmat[r][c];
        }
      }
      tagSharedSecretMat = sharedsecretmatp;
      tagSharedSecretPerm = TagKeys.sharedsecretperm;
    } catch (Exception e) {
      Logger.error(TAG, "Exception occurred: " + e.getMessage());
    }

    Logger.info(TAG, "readerSharedSecretMat:  " + HexToolkit.toHexString(readerSharedSecretMat));
    Logger.info(
        TAG, "readerSharedSecretPerm: " + HexToolkit.toHexString(readerSharedSecretPerm));
    Logger.info(TAG, "tagSharedSecretMat:     " + HexToolkit.toHexString(tagSharedSecretMat));
    Logger.info(TAG, "tagSharedSecretPerm:    " + HexToolkit.toHexString(tagSharedSecretPerm));
  }
}
