package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that the public key has not been read.
 * 
 */
public class PublicKeyNotReadException extends AeException {

    public PublicKeyNotReadException() {
        super();
    }

    public PublicKeyNotReadException(String message) {
        super(message);
    }

    public PublicKeyNotReadException(Throwable cause) {
        super(cause);
    }

    public PublicKeyNotReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
