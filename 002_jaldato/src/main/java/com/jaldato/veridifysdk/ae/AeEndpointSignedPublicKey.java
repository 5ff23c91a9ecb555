package com.jaldato.veridifysdk.ae;

/**
 * Class that represents the signed public key of an Authenticated Encryption Endpoint (AEEndpoint).
 * Similar to AeEndpointPublicKey but this class contains a signature and Authentication Data.
 */
public class AeEndpointSignedPublicKey extends AeEndpointPublicKey {
  /* -------------------- Variables -------------------- */
  private byte[] authData;
  private byte[] signature;

  /* -------------------- Constructors -------------------- */

  public AeEndpointSignedPublicKey(byte[] keySetOID, byte[] packedMatrixBytes, byte[] packedPermBytes, byte[] authData, byte[] signature) {
    // The key fields live in the parent, with the same by-reference storage.
    super(keySetOID, packedMatrixBytes, packedPermBytes);
    // authData and signature are kept as given, without null or length checks. Getters return
    // these same arrays.
    this.authData = authData;
    this.signature = signature;
  }

  /* -------------------- Methods -------------------- */

  /**
   * Returns the authentication data
   * @return authentication data {@code byte[]}
   */
  public byte[] getAuthData() {
    return authData;
  }

  /**
   * Returns the signature
   * @return {@code byte[]} signature
   */
  public byte[] getSignature() {
    return signature;
  }
}
