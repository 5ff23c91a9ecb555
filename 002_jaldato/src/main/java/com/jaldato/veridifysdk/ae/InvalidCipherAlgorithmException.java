package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that the requested cipher algorithm is not supported.
 * 
 */
public class InvalidCipherAlgorithmException extends AeException {

    public InvalidCipherAlgorithmException() {
        super();
    }

    public InvalidCipherAlgorithmException(String message) {
        super(message);
    }

    public InvalidCipherAlgorithmException(Throwable cause) {
        super(cause);
    }

    public InvalidCipherAlgorithmException(String message, Throwable cause) {
        super(message, cause);
    }

}
