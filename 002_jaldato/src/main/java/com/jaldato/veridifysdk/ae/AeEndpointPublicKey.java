package com.jaldato.veridifysdk.ae;

/**
 * Class that represents a public key as an Authenticated Encryption Endpoint (AeEndpoint).
 */
public class AeEndpointPublicKey {
  /* -------------------- Variables -------------------- */
  private byte[] keySetOID;
  private byte[] packedMatrixBytes;
  private byte[] packedPermBytes;

  /* -------------------- Constructors -------------------- */
  public AeEndpointPublicKey(byte[] keySetOID, byte[] packedMatrixBytes, byte[] packedPermBytes) {
    // The arrays are stored by reference without copying or null checks. Later changes the caller
    // makes to them show up in this key.
    this.keySetOID = keySetOID;
    this.packedMatrixBytes = packedMatrixBytes;
    this.packedPermBytes = packedPermBytes;
  }

  /* -------------------- Methods -------------------- */

  /**
   * Get the KeySetOID (Object Identifier)
   * @return KeySetOID
   */
  public byte[] getKeySetOID() {
    // Returns the stored array itself, so a caller mutating it alters this key.
    return keySetOID;
  }

  /**
   * Returns the Packed Matrix bytes
   * @return {@code byte[]} Packed Matrix Bytes
   */
  public byte[] getPackedMatrixBytes() {
    return packedMatrixBytes;
  }

  /**
   * Returns the Packed Permutations Bytes
   * @return {@code byte[]} Packed Permutation Bytes
   */
  public byte[] getPackedPermBytes() {
    return packedPermBytes;
  }
}
