package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that the endpoint's key set has not been generated yet.
 * 
 */
public class KeySetNotGeneratedException extends AeException {

    public KeySetNotGeneratedException() {
        super();
    }

    public KeySetNotGeneratedException(String message) {
        super(message);
    }

    public KeySetNotGeneratedException(Throwable cause) {
        super(cause);
    }

    public KeySetNotGeneratedException(String message, Throwable cause) {
        super(message, cause);
    }

}
