package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that either the public key provided by the remote 
 * endpoint or CA is invalid.
 * 
 */
public class PublicKeyInvalidException extends AeException {

    public PublicKeyInvalidException() {
        super();
    }

    public PublicKeyInvalidException(String message) {
        super(message);
    }

    public PublicKeyInvalidException(Throwable cause) {
        super(cause);
    }

    public PublicKeyInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

}
