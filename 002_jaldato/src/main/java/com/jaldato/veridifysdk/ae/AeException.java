/*
 * Checked base exception, extended by AeEndpointNotAuthenticatedException; each constructor
 * forwards message and cause to Exception unchanged.
 */
package com.jaldato.veridifysdk.ae;

public class AeException extends Exception {
  /* -------------------- Constructors -------------------- */
  public AeException() {
  }

  public AeException(String message) {
    super(message);
  }

  public AeException(Throwable cause) {
    super(cause);
  }

  public AeException(String message, Throwable cause) {
    super(message, cause);
  }
}
