package com.jaldato.veridifysdk.ae;

/**
 * An endpoint's key pair for one key set: the key set OID, the packed public key matrix and
 * permutation, and the private key matrix.
 */
public interface IAeAuthToken {
    byte[] getOID();

    byte[] getPublicKeyMatrix();

    byte[] getPublicKeyPerm();

    byte[] getPrivateKeyMatrix();
}
