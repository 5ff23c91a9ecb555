/*
 * Checked AeException subtype, so catching AeException also catches it; each constructor passes
 * message and cause to the parent unchanged.
 */
package com.jaldato.veridifysdk.ae;

public class AeEndpointNotAuthenticatedException extends AeException{
  public AeEndpointNotAuthenticatedException() {
  }

  public AeEndpointNotAuthenticatedException(String message) {
    super(message);
  }

  public AeEndpointNotAuthenticatedException(Throwable cause) {
    super(cause);
  }

  public AeEndpointNotAuthenticatedException(String message, Throwable cause) {
    super(message, cause);
  }
}
