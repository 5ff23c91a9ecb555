package com.jaldato.veridifysdk.ae;

/**
 * An auth token with its authentication data and the signature over its public key.
 */
public interface IAeCredential {
    IAeAuthToken getAuthToken();

    byte[] getAuthData();

    byte[] getSignature();
}
