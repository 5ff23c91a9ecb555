package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that the remote endpoint failed authentication.
 * 
 */
public class AuthenticationFailureException extends AeException {

    public AuthenticationFailureException() {
        super();
    }

    public AuthenticationFailureException(String message) {
        super(message);
    }

    public AuthenticationFailureException(Throwable cause) {
        super(cause);
    }

    public AuthenticationFailureException(String message, Throwable cause) {
        super(message, cause);
    }

}
