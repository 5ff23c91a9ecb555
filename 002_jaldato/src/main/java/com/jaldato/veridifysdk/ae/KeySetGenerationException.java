package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that the endpoint's key set could not be generated.
 * 
 */
public class KeySetGenerationException extends AeException {

    public KeySetGenerationException() {
        super();
    }

    public KeySetGenerationException(String message) {
        super(message);
    }

    public KeySetGenerationException(Throwable cause) {
        super(cause);
    }

    public KeySetGenerationException(String message, Throwable cause) {
        super(message, cause);
    }

}
