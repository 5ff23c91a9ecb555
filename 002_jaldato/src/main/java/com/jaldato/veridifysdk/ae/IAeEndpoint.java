package com.jaldato.veridifysdk.ae;

import java.util.Map;

/**
 * @ingroup AE
 *
 * An Authenticated Encryption endpoint: holds the local keys, takes the remote endpoint's public
 * key, derives the shared secret, authenticates the remote and then encrypts and decrypts.
 */
public interface IAeEndpoint {
    void init(Map<EAeProperty, Object> properties)
            throws KeySetGenerationException, AuthTokenNotProvidedException,
            CredentialNotProvidedException;

    void setCipherAlgorithm(int cipherAlgorithm) throws InvalidCipherAlgorithmException;

    AeEndpointPublicKey getPublicKey() throws KeySetNotGeneratedException;

    AeEndpointSignedPublicKey getSignedPublicKey() throws KeySetNotGeneratedException;

    void setRemoteEndpointPublicKey(AeEndpointPublicKey remoteEndpointPublicKey)
            throws PublicKeyInvalidException;

    byte[] generateRandomNonce();

    /** MAEDH: the shared secret from the remote's S column. */
    void generateSharedSecret(byte[] bySCol) throws PublicKeyNotReadException;

    /** AEDH: the shared secret; returns the portion the remote validates. */
    byte[] generateSharedSecret(int numOfAuthBytesReturned)
            throws PublicKeyNotReadException, KeySetNotGeneratedException,
            SharedSecretCalculationException;

    void validateSharedSecret(byte[] remoteEndpointSharedSecretPortion)
            throws AuthenticationFailureException;

    byte[] calculateCmacOfNonce(byte[] byNonce);

    void validateAuthCmac(byte[] byRemoteEndpointAuthCmac) throws AuthenticationFailureException;

    byte[] encrypt(byte[] plainData) throws AeEndpointNotAuthenticatedException, EncryptionException;

    byte[] decrypt(byte[] encryptedData, boolean useCmac)
            throws AeEndpointNotAuthenticatedException, EncryptionException;

    byte[] generateSha1Hash(byte[] data) throws AeException;

    byte[] generateSha256Hash(byte[] data) throws AeException;
}
