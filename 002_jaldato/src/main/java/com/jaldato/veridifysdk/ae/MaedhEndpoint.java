/*
 * Runs one endpoint of an authenticated key agreement and then encrypts and decrypts with the
 * session key it produces. The calls need an order: init stores the local auth token,
 * setRemoteEndpointPublicKey picks the key-set parameters and normalises the remote matrix, and
 * generateSharedSecret derives a session key from those plus the remote SCol. Next,
 * calculateCmacOfNonce and validateAuthCmac compare CMACs, and only a match sets the authenticated
 * flag that encrypt and decrypt require. A static initializer registers the BouncyCastle provider
 * before any instance exists.
 */
package com.jaldato.veridifysdk.ae;

import com.jaldato.spongycastle.asn1.ASN1ObjectIdentifier;
import com.jaldato.spongycastle.jce.provider.BouncyCastleProvider;
import com.jaldato.veridifysdk.ae.ccmcmac.AesCcmCmac;
import com.jaldato.veridifysdk.ae.swig.AePrivateKeys;
import com.jaldato.veridifysdk.ae.swig.AePublicKey;
import com.jaldato.veridifysdk.ae.swig.AeSharedSecret;
import com.jaldato.veridifysdk.ae.util.AeToolkit;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.JaldaToException;
import com.jaldato.veridifysdk.common.util.CipherToolkit;
import com.jaldato.veridifysdk.common.util.CmacToolkit;
import com.jaldato.veridifysdk.common.util.HashToolkit;
import com.jaldato.veridifysdk.common.util.HexToolkit;

import java.security.MessageDigest;
import java.security.Security;
import java.util.Map;

/**
 * @ingroup AE
 * 
 * This class implements the endpoint portion of the Authenticated Encryption
 * protocol.
 * 
 */
public class MaedhEndpoint implements IAeEndpoint {

    /**
     * Log tag passed to every Logger call in this class.
     */
    public final static String TAG = "AeEndpoint";

    /**
     * Set by init in either mode; later methods read matrices, perm and OID from it.
     */
    protected IAeAuthToken localEndpointAuthToken = null;
    /**
     * Set only when init runs in remote-authentication mode; getSignedPublicKey reads it.
     */
    protected IAeCredential localEndpointCredential = null;

    /**
     * Copied from the remote public key in setRemoteEndpointPublicKey and echoed back by
     * getPublicKey, so it is null until that call.
     */
    private byte[] keySetOID;
    private AeEndpointPublicKey remoteEndpointPublicKey;
    protected AePublicKey internalRemoteEndpointPublicKey;
    protected AePrivateKeys internalLocalEndpointPrivateKeys;
    protected AePublicKey internalLocalEndpointPublicKey;
    protected AeSharedSecret sharedSecret = null;
    private int numOfAuthBytes = 10;
    protected byte[] byLocalEndpointSessionKey = null;

    /**
     * Cleared and recomputed on each generateSharedSecret call; its first 10 bytes become the
     * session key.
     */
    private byte[] byLocalEndpointSharedSecretPrime = null;
    /**
     * These defaults match the first OID case and are overwritten by setRemoteEndpointPublicKey
     * before generateSharedSecret uses them.
     */
    private int braidDim = 16;
    private int fieldModulus = 32;

    private byte[] packedLocalEndpointSharedSecret;

    private byte[] byLocalEndpointSharedSecretBeginning;

    /**
     * Only validateAuthCmac sets this to true, and encrypt and decrypt refuse to run while it is
     * false.
     */
    protected boolean authenticated = false;

    // Initial MAEDH is AES CCM CMAC
    protected int cipherAlgorithm = 7;
    /**
     * Remote SCol from the latest generateSharedSecret call; it is kept for logging.
     */
    private byte[] byRemoteEndpointSCol = null;
    /**
     * CMAC from calculateCmacOfNonce, which validateAuthCmac compares against the remote CMAC.
     */
    private byte[] byLocalEndpointAuthCmac = null;

    /**
     * Remote matrix after the length correction in setRemoteEndpointPublicKey; this is the form
     * fed to the shared secret calculation.
     */
    private byte[] packedRemoteEndpointMatrixBytes;
    private byte[] packedRemoteEndpointPermBytes;

    /**
     * Guard that lets loadProvider insert the provider only once per class load.
     */
    private static boolean securityProviderLoaded = false;

    static {
        // Runs once when the class loads, so the provider is at position 1 before any hashing,
        // CMAC or cipher call.
        loadProvider();
    }

    /**
     * Construction is limited to subclasses and this package; init must still be called before any
     * key method.
     */
    protected MaedhEndpoint() {
        // Intentionally empty
    }

    @Override
    public void init(Map<EAeProperty, Object> properties)
            throws KeySetGenerationException, AuthTokenNotProvidedException,
            CredentialNotProvidedException {
        // True only if the map exists, has the key and maps it to Boolean.TRUE. A non-Boolean
        // value throws ClassCastException, and a key mapped to null throws NullPointerException
        // when it is unboxed.
        final boolean tagAuthModeFlag = properties != null
                && properties
                        .containsKey(EAeProperty.REMOTE_AUTHENTICATION_MODE_FLAG)
                && (Boolean) properties
                        .get(EAeProperty.REMOTE_AUTHENTICATION_MODE_FLAG);
        if (!tagAuthModeFlag) {
            // Assume Tag is going to want us to retrieve stored auth token
            if (properties != null
                    && properties.containsKey(EAeProperty.AUTH_TOKEN)
                    && properties.get(EAeProperty.AUTH_TOKEN) != null) {
                if (properties.get(EAeProperty.AUTH_TOKEN) instanceof IAeAuthToken) {
                    localEndpointAuthToken = (IAeAuthToken) properties
                            .get(EAeProperty.AUTH_TOKEN);
                } else {
                    // A present value of the wrong type is reported as IllegalArgumentException,
                    // unlike a missing one.
                    throw new IllegalArgumentException();
                }
            } else {
                throw new AuthTokenNotProvidedException(
                        "AUTH_TOKEN property not provided");
            }
        } else {
            // Assume Tag is going to want us to retrieve certificate
            if (properties != null
                    && properties.containsKey(EAeProperty.CREDENTIAL)
                    && properties.get(EAeProperty.CREDENTIAL) != null) {
                if (properties.get(EAeProperty.CREDENTIAL) instanceof IAeCredential) {
                    localEndpointCredential = (IAeCredential) properties
                            .get(EAeProperty.CREDENTIAL);
                    // The token is pulled from the credential so that later methods read
                    // localEndpointAuthToken in both modes.
                    localEndpointAuthToken = localEndpointCredential
                            .getAuthToken();
                } else {
                    throw new IllegalArgumentException();
                }
            } else {
                throw new CredentialNotProvidedException(
                        "CREDENTIAL property not provided");
            }
        }
    }

    @Override
    public void setCipherAlgorithm(int cipherAlgorithm)
            throws InvalidCipherAlgorithmException {
        // Only codes 7 and 2 are accepted; anything else leaves the current algorithm unchanged
        // and throws.
        if (cipherAlgorithm == 7
                || cipherAlgorithm == 2) {
            this.cipherAlgorithm = cipherAlgorithm;
        } else {
            Logger.error(TAG, "Cipher type not supported!");
            throw new InvalidCipherAlgorithmException(
                    "Cipher type not supported!");
        }
    }

    @Override
    public AeEndpointPublicKey getPublicKey() throws KeySetNotGeneratedException {
        // Combines the OID taken from the remote key with this endpoint's own matrix and perm from
        // the auth token.
        return new AeEndpointPublicKey(keySetOID,
                localEndpointAuthToken.getPublicKeyMatrix(),
                localEndpointAuthToken.getPublicKeyPerm());
    }

    @Override
    public void setRemoteEndpointPublicKey(
            AeEndpointPublicKey remoteEndpointPublicKey)
            throws PublicKeyInvalidException {
        // Every exception inside this block, including the null-key one, is caught and rethrown as
        // PublicKeyInvalidException with a "Verification failure" message.
        try {
            this.remoteEndpointPublicKey = remoteEndpointPublicKey;
            if (this.remoteEndpointPublicKey == null) {
                Logger.error(TAG, "Public key is null!");
                throw new PublicKeyInvalidException("Public key is null!");
            }

            // Read the OID from the remote endpoint public key
            keySetOID = this.remoteEndpointPublicKey.getKeySetOID();
            int matrixLen;
            // Parses the DER-encoded OID; bytes that do not decode to an OID throw, and the catch
            // below converts that.
            ASN1ObjectIdentifier aoiKeySetOID = (ASN1ObjectIdentifier) ASN1ObjectIdentifier
                    .fromByteArray(keySetOID);
            // The OID fixes the expected packed matrix length, the braid dimension and the field
            // modulus used later by calculateSharedSecretPrime.
            switch (aoiKeySetOID.getId()) {
            case "1.3.6.1.4.1.44196.1.1.0":
                matrixLen = 151;
                braidDim = 16;
                fieldModulus = 32;
                break;
            case "1.3.6.1.4.1.44196.2.2.0":
                matrixLen = 100;
                braidDim = 10;
                fieldModulus = 256;
                break;
            case "1.3.6.1.4.1.44196.2.3.0":
                matrixLen = 256;
                braidDim = 16;
                fieldModulus = 256;
                break;
            case "1.3.6.1.4.1.44196.1.3.0":
                matrixLen = 241;
                braidDim = 16;
                fieldModulus = 256;
                break;
            default:
                // Any unlisted OID falls back to length 160 with dimension 16 and modulus 32.
                matrixLen = 160;
                braidDim = 16;
                fieldModulus = 32;
                break;
            }

            // Read out the packed key matrix
            packedRemoteEndpointMatrixBytes = this.remoteEndpointPublicKey
                    .getPackedMatrixBytes();
            Logger.debug(TAG, "AE Tag Key Matrix bytes: "
                    + HexToolkit.toHexString(packedRemoteEndpointMatrixBytes));
            Logger.debug(TAG, "AE Tag Key Matrix bytes len: "
                    + packedRemoteEndpointMatrixBytes.length);

            // Verify whether the public key matrix has the expected length and
            // contents
            // We correct them if they aren't the same
            byte[] temp;
            // Exactly one extra leading zero is stripped. For example, with matrixLen 151, a
            // 152-byte array starting 00 becomes its last 151 bytes; a 152-byte array with a
            // non-zero first byte is kept as is.
            if (packedRemoteEndpointMatrixBytes[0] == 0
                    && packedRemoteEndpointMatrixBytes.length == matrixLen + 1) {
                // We have a prepended zero problem - remove it
                Logger.error(TAG,
                        "Tag Public Key Matrix began with a 00. Correcting...");
                temp = packedRemoteEndpointMatrixBytes;
                packedRemoteEndpointMatrixBytes = new byte[temp.length - 1];
                System.arraycopy(temp, 1, packedRemoteEndpointMatrixBytes, 0,
                        packedRemoteEndpointMatrixBytes.length);
                Logger.debug(TAG,
                        "REVISED AE Tag Key Matrix bytes: "
                                + HexToolkit
                                        .toHexString(packedRemoteEndpointMatrixBytes));
                Logger.debug(TAG, "REVISED AE Tag Key Matrix bytes len: "
                        + packedRemoteEndpointMatrixBytes.length);
            } else if (packedRemoteEndpointMatrixBytes.length < matrixLen) {
                // Matrix is too short - pad it with leading zeros
                Logger.error(
                        TAG,
                        "Tag Public Key Matrix too short. Correcting by padding with leading zeros...");
                // Right-aligns a short matrix. For example, 149 bytes against matrixLen 151 are
                // copied to offset 2 of a 151-byte array, leaving two leading zero bytes; longer
                // arrays pass unchanged.
                temp = packedRemoteEndpointMatrixBytes;
                packedRemoteEndpointMatrixBytes = new byte[matrixLen];
                System.arraycopy(temp, 0, packedRemoteEndpointMatrixBytes,
                        packedRemoteEndpointMatrixBytes.length - temp.length,
                        temp.length);
                Logger.debug(TAG,
                        "REVISED AE Tag Key Matrix bytes: "
                                + HexToolkit
                                        .toHexString(packedRemoteEndpointMatrixBytes));
                Logger.debug(TAG, "REVISED AE Tag Key Matrix bytes len: "
                        + packedRemoteEndpointMatrixBytes.length);
            }

            // The perm bytes are stored exactly as received, with no length check.
            packedRemoteEndpointPermBytes = this.remoteEndpointPublicKey
                    .getPackedPermBytes();
            Logger.info(TAG,
                    "Certificate validated and matrix/perm are as expected");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG,
                    "Verification failure: " + e.getMessage());
            throw new PublicKeyInvalidException(
                    "Verification failure: " + e.getMessage());
        }
    }

    @Override
    public byte[] generateRandomNonce() {
        return AeToolkit.generateRandomNonce();
    }

    /**
     * Requires init and setRemoteEndpointPublicKey first, since it reads the local private matrix,
     * the normalised remote matrix and the OID parameters.
     */
    @Override
    public void generateSharedSecret(byte[] bySCol)
            throws PublicKeyNotReadException {
        Logger.info(TAG, "Entering generateSharedSecret");

        // Fresh shared secret being established, so reset these variables.
        byLocalEndpointSharedSecretPrime = null;
        byRemoteEndpointSCol = bySCol;

        // First, calculate the local endpoint's shared secret (packed)
        // Next, read out the first 10 bytes to make a session key (unpacked)

        Logger.debug(TAG, "Shared Secret Prime Calculation Section...");
        long t0 = System.currentTimeMillis();
        // Uses the braid dimension and field modulus chosen by the remote key's OID.
        byLocalEndpointSharedSecretPrime = AeToolkit
                .calculateSharedSecretPrime(braidDim, fieldModulus,
                        localEndpointAuthToken.getPrivateKeyMatrix(),
                        packedRemoteEndpointMatrixBytes, bySCol);
        Logger.debug(TAG, "Shared Secret Calculation took "
                + (System.currentTimeMillis() - t0) + " msecs");

        Logger.info(TAG,
                "byRemoteEndpointSCol:                  "
                        + HexToolkit.toHexString(byRemoteEndpointSCol));

        // The session key is always the first 10 bytes of the prime secret, zero-padded: 16 bytes
        // for algorithm 7 and 14 bytes for 2 or any other value.
        switch (cipherAlgorithm) {
        case 7:
            byLocalEndpointSessionKey = new byte[16];
            System.arraycopy(byLocalEndpointSharedSecretPrime, 0,
                    byLocalEndpointSessionKey, 0, 10);
            for (int i = 10; i < 16; i++) {
                byLocalEndpointSessionKey[i] = 0;
            }
            break;
        case 2:
        default:
            byLocalEndpointSessionKey = new byte[14];
            System.arraycopy(byLocalEndpointSharedSecretPrime, 0,
                    byLocalEndpointSessionKey, 0, 10);
            for (int i = 10; i < 14; i++) {
                byLocalEndpointSessionKey[i] = 0;
            }
            break;
        }
        Logger.info(TAG, "Exiting generateSharedSecret");
    }

    @Override
    public byte[] encrypt(byte[] plainData)
            throws AeEndpointNotAuthenticatedException, EncryptionException {
        byte[] encryptedData = null;
        if (!authenticated) {
            throw new AeEndpointNotAuthenticatedException();
        } else {
            // Algorithm 7 goes through AesCcmCmac; every other value goes through CipherToolkit
            // with a CMAC always attached.
            switch (cipherAlgorithm) {
            case 7:
                encryptedData = AesCcmCmac.encryptStream(plainData,
                        byLocalEndpointSessionKey);
                break;
            case 2:
            default:
                // Chained processes will always want CMAC appended
                boolean useCmac = true;
                encryptedData = CipherToolkit.encrypt(cipherAlgorithm,
                        byLocalEndpointSessionKey, plainData, useCmac);
                break;
            }
        }
        return encryptedData;
    }

    @Override
    public byte[] decrypt(byte[] encryptedData, boolean useCmac)
            throws AeEndpointNotAuthenticatedException, EncryptionException {
        byte[] decryptedData = null;
        if (!authenticated) {
            throw new AeEndpointNotAuthenticatedException();
        } else {
            // Unlike encrypt, the caller decides here whether a CMAC is expected on the input.
            switch (cipherAlgorithm) {
            case 7:
                decryptedData = AesCcmCmac.decryptStream(encryptedData,
                        byLocalEndpointSessionKey, useCmac);
                break;
            case 2:
            default:
                decryptedData = CipherToolkit.decrypt(cipherAlgorithm,
                        byLocalEndpointSessionKey, encryptedData, useCmac);
                break;
            }
        }
        return decryptedData;
    }

    @Override
    public byte[] generateSha1Hash(byte[] data) throws AeException {
        byte[] hash = null;
        try {
            // Wraps the toolkit's JaldaToException in AeException, keeping it as the cause.
            hash = HashToolkit.generateSHA1Hash(data);
        } catch (JaldaToException e) {
            throw new AeException("Could not generate hash from byte array", e);
        }
        return hash;
    }

    @Override
    public byte[] generateSha256Hash(byte[] data) throws AeException {
        byte[] hash = null;
        try {
            hash = HashToolkit.generateSHA256Hash(data);
        } catch (JaldaToException e) {
            throw new AeException("Could not generate hash from byte array", e);
        }
        return hash;
    }

    /**
     * This overload always throws after logging; here the secret is derived only through the SCol
     * overload.
     */
    @Override
    public byte[] generateSharedSecret(int numOfAuthBytesReturned)
            throws PublicKeyNotReadException, KeySetNotGeneratedException,
            SharedSecretCalculationException {
        Logger.info(TAG, "Entering generateSharedSecret");
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] calculateCmacOfNonce(byte[] byNonce) {
        Logger.info(TAG, "Entering calculateCmacOfNonce");
        Logger.info(TAG,
                "byNonce:                   "
                        + HexToolkit.toHexString(byNonce));

        // Uses the session key, so generateSharedSecret must run first; the stored result is what
        // validateAuthCmac later compares.
        byLocalEndpointAuthCmac = CmacToolkit.generate(cipherAlgorithm,
                byLocalEndpointSessionKey, byNonce);
        Logger.info(TAG, "Leaving calculateCmacOfNonce");
        return byLocalEndpointAuthCmac;
    }

    /**
     * Fails unless both CMACs exist, have equal lengths and match byte for byte. For example, a
     * 16-byte remote CMAC against a 16-byte local one is compared in full, while a 10-byte one
     * fails at the length check.
     */
    @Override
    public void validateAuthCmac(byte[] byRemoteEndpointAuthCmac)
            throws AuthenticationFailureException {
        // Initially assume the test will pass
        boolean pass = true;

        // Then adjust the value of pass to false based on the comparison result
        // Just test what we reasonably can
        if (byRemoteEndpointAuthCmac == null || byLocalEndpointAuthCmac == null
                || byRemoteEndpointAuthCmac.length != byLocalEndpointAuthCmac.length) {
            // A null or length mismatch fails without the warning log that a content mismatch
            // produces.
            pass = false;
        } else if (!MessageDigest.isEqual(byLocalEndpointAuthCmac,
                byRemoteEndpointAuthCmac)) {
            Logger.warn(TAG, "Auth CMAC Challenge Failed.");
            pass = false;
        }

        // Finally, report on the state of pass
        if (pass) {
            // Success is the only path that enables encrypt and decrypt.
            authenticated = true;
        } else {
            throw new AuthenticationFailureException("Auth CMAC Challenge Failed.");
        }
    }

    /**
     * This method always throws; this protocol authenticates only through validateAuthCmac.
     */
    @Override
    public void validateSharedSecret(byte[] remoteEndpointSharedSecretPortion) throws AuthenticationFailureException {
        // MAEDH authentication does not support shared secret validation
        throw new UnsupportedOperationException();
    }

    @Override
    public AeEndpointSignedPublicKey getSignedPublicKey() throws KeySetNotGeneratedException {
        // Needs the credential, which init sets only in remote-authentication mode. Unlike
        // getPublicKey, the OID here comes from the local token.
        return new AeEndpointSignedPublicKey(
                localEndpointAuthToken.getOID(),
                localEndpointAuthToken.getPublicKeyMatrix(),
                localEndpointAuthToken.getPublicKeyPerm(),
                localEndpointCredential.getAuthData(),
                localEndpointCredential.getSignature());
    }

    private static void loadProvider() {
        if (!securityProviderLoaded) {
            Logger.debug(TAG, "Security provider about to be loaded.");
            // Position 1 gives BouncyCastle the highest preference among the JCE providers.
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            Logger.info(TAG, "Security provider has been loaded.");
            securityProviderLoaded = true;
        }
    }
}
