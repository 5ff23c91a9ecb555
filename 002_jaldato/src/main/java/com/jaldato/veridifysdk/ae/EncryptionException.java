package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that data could not be encrypted or decrypted.
 * 
 */
public class EncryptionException extends AeException {

    public EncryptionException() {
        super();
    }

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(Throwable cause) {
        super(cause);
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }

}
