package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that a shared secret could not be calculated.
 * 
 */
public class SharedSecretCalculationException extends AeException {

    public SharedSecretCalculationException() {
        super();
    }

    public SharedSecretCalculationException(String message) {
        super(message);
    }

    public SharedSecretCalculationException(Throwable cause) {
        super(cause);
    }

    public SharedSecretCalculationException(String message, Throwable cause) {
        super(message, cause);
    }

}
