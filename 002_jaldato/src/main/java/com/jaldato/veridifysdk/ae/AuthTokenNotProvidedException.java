package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that no auth token was provided to the endpoint.
 * 
 */
public class AuthTokenNotProvidedException extends AeException {

    public AuthTokenNotProvidedException() {
        super();
    }

    public AuthTokenNotProvidedException(String message) {
        super(message);
    }

    public AuthTokenNotProvidedException(Throwable cause) {
        super(cause);
    }

    public AuthTokenNotProvidedException(String message, Throwable cause) {
        super(message, cause);
    }

}
