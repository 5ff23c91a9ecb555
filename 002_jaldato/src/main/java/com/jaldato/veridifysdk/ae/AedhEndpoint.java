/*
 * Runs the AEDH side of an endpoint over the native aelib on top of the MAEDH base class. init
 * runs the base setup, looks up the key set for the auth token's OID and derives the reader
 * private keys and their public key. The remote key is then set as a tag key.
 * generateSharedSecret(int) splits the derived matrix into the session key and the portion the
 * remote checks, and validateSharedSecret compares the remote's portion to mark the endpoint
 * authenticated. Calls must come in the order init, setRemoteEndpointPublicKey,
 * generateSharedSecret(int), validateSharedSecret; the S-column overload is refused.
 */
package com.jaldato.veridifysdk.ae;

import com.jaldato.veridifysdk.ae.swig.AELib;
import com.jaldato.veridifysdk.ae.swig.AELibException;
import com.jaldato.veridifysdk.ae.swig.AeKeySet;
import com.jaldato.veridifysdk.ae.swig.AeKeyType;
import com.jaldato.veridifysdk.ae.swig.AePublicKey;
import com.jaldato.veridifysdk.common.Logger;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

/**
 * @ingroup AE
 *
 * This class implements the endpoint portion of the AEDH protocol over the native aelib (swig
 * wrappers): the key pair comes from the key set of the auth token's OID, and the remote endpoint
 * is authenticated by comparing a portion of the shared secret. Encryption, the hashes, the nonce
 * and the CMAC pair work as in {@link MaedhEndpoint}.
 */
public class AedhEndpoint extends MaedhEndpoint {

    public final static String TAG = "AedhEndpoint";

    /**
     * The bytes right after the session key in the shared secret matrix. It is null until
     * generateSharedSecret(int) succeeds, and validation fails while it is null.
     */
    private byte[] byLocalEndpointSharedSecretPortion = null;

    protected AedhEndpoint() {
        // Intentionally empty
    }

    @Override
    public void init(Map<EAeProperty, Object> properties)
            throws KeySetGenerationException, AuthTokenNotProvidedException,
            CredentialNotProvidedException {
        // Runs the base initialisation before localEndpointAuthToken's OID is read below.
        super.init(properties);
        try {
            AeKeySet keySet = AELib.findKeySetByOID(localEndpointAuthToken.getOID());
            // An OID with no key set fails here rather than as a null dereference later.
            if (keySet == null) {
                throw new KeySetGenerationException("No key set for the auth token's OID");
            }
            // The local side always takes the READER key type; the remote key is built as TAG in
            // setRemoteEndpointPublicKey.
            internalLocalEndpointPrivateKeys = keySet.makePrivateKeys(AeKeyType.READER);
            internalLocalEndpointPublicKey = internalLocalEndpointPrivateKeys.makePublicKey();
        } catch (AELibException e) {
            // Native failures are logged and rethrown with the AELibException as cause.
            Logger.error(TAG, "Key set generation failed: " + e.getMessage());
            throw new KeySetGenerationException("Key set generation failed", e);
        }
    }

    @Override
    public AeEndpointPublicKey getPublicKey() throws KeySetNotGeneratedException {
        // Null until init has derived the key pair.
        if (internalLocalEndpointPublicKey == null) {
            throw new KeySetNotGeneratedException("Key set not generated");
        }
        return new AeEndpointPublicKey(localEndpointAuthToken.getOID(),
                internalLocalEndpointPublicKey.getMatrix(), internalLocalEndpointPublicKey.getPerm());
    }

    @Override
    public AeEndpointSignedPublicKey getSignedPublicKey() throws KeySetNotGeneratedException {
        AeEndpointPublicKey publicKey = getPublicKey();
        // Extends the public key with the credential's auth data and signature.
        return new AeEndpointSignedPublicKey(publicKey.getKeySetOID(), publicKey.getPackedMatrixBytes(),
                publicKey.getPackedPermBytes(), localEndpointCredential.getAuthData(),
                localEndpointCredential.getSignature());
    }

    @Override
    public void setRemoteEndpointPublicKey(AeEndpointPublicKey remoteEndpointPublicKey)
            throws PublicKeyInvalidException {
        try {
            // When construction throws, the stored remote key keeps its previous value.
            internalRemoteEndpointPublicKey = new AePublicKey(remoteEndpointPublicKey.getKeySetOID(),
                    AeKeyType.TAG, remoteEndpointPublicKey.getPackedMatrixBytes(),
                    remoteEndpointPublicKey.getPackedPermBytes());
        } catch (Exception e) {
            // Any exception while parsing the remote key, not only native ones, becomes
            // PublicKeyInvalidException.
            Logger.error(TAG, "Verification failure: " + e.getMessage());
            throw new PublicKeyInvalidException("Verification failure: " + e.getMessage(), e);
        }
    }

    @Override
    public void generateSharedSecret(byte[] bySCol) {
        // The S column belongs to MAEDH
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] generateSharedSecret(int numOfAuthBytesReturned)
            throws PublicKeyNotReadException, KeySetNotGeneratedException,
            SharedSecretCalculationException {
        // The remote key is checked before the local keys, so a call before both are ready reports
        // PublicKeyNotReadException.
        if (internalRemoteEndpointPublicKey == null) {
            throw new PublicKeyNotReadException("Remote public key not read");
        }
        if (internalLocalEndpointPrivateKeys == null) {
            throw new KeySetNotGeneratedException("Key set not generated");
        }
        byte[] matrix;
        try {
            // The result is stored in the inherited sharedSecret before the matrix is split.
            sharedSecret = internalLocalEndpointPrivateKeys.makeSharedSecret(internalRemoteEndpointPublicKey);
            matrix = sharedSecret.getMatrix();
        } catch (AELibException e) {
            throw new SharedSecretCalculationException("Shared secret calculation failed", e);
        }
        // The session key starts the matrix, the portion for the remote follows it
        int keyLen = (cipherAlgorithm == 7) ? 16 : 14;
        // Example: with cipherAlgorithm 7 and 8 auth bytes, the matrix needs at least 24 bytes;
        // bytes 0–15 become the session key and bytes 16–23 the returned portion.
        if (matrix.length < keyLen + numOfAuthBytesReturned) {
            throw new SharedSecretCalculationException("Shared secret too short");
        }
        byLocalEndpointSessionKey = Arrays.copyOfRange(matrix, 0, keyLen);
        byLocalEndpointSharedSecretPortion = Arrays.copyOfRange(matrix, keyLen, keyLen + numOfAuthBytesReturned);
        // The copy keeps callers from altering the stored portion that validation compares
        // against.
        return byLocalEndpointSharedSecretPortion.clone();
    }

    @Override
    public void validateSharedSecret(byte[] remoteEndpointSharedSecretPortion)
            throws AuthenticationFailureException {
        // Fails on a null on either side or a length mismatch. MessageDigest.isEqual does not stop
        // at the first differing byte.
        if (byLocalEndpointSharedSecretPortion == null || remoteEndpointSharedSecretPortion == null
                || !MessageDigest.isEqual(byLocalEndpointSharedSecretPortion, remoteEndpointSharedSecretPortion)) {
            Logger.warn(TAG, "Shared secret validation failed.");
            throw new AuthenticationFailureException("Shared secret validation failed.");
        }
        // Set only after a successful comparison.
        authenticated = true;
    }
}
