package com.jaldato.veridifysdk.ae;

/**
 * @ingroup AE
 * 
 * This exception indicates that no credential was provided to the endpoint.
 * 
 */
public class CredentialNotProvidedException extends AeException {

    public CredentialNotProvidedException() {
        super();
    }

    public CredentialNotProvidedException(String message) {
        super(message);
    }

    public CredentialNotProvidedException(Throwable cause) {
        super(cause);
    }

    public CredentialNotProvidedException(String message, Throwable cause) {
        super(message, cause);
    }

}
