package com.jaldato.veridifysdk.ae.swig;

/**
 * This is an AELibException special exception used to denote abnormal behavior when trying to initialize etc.
 *
 */
public class AELibException extends Exception {

  /**
   * Constructs a new exception with the specified detail message.
   *
   * @param message - the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
   * 
   */
  public AELibException (String message) {
    // The native methods in AELibJNI declare this exception; the message is the only state it
    // carries.
    super(message);
  }
}
