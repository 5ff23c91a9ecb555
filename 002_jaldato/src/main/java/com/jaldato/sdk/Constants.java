/*
 * Fixes the Ironwood sizes in bits and bytes for a braid of 16 and an 8-bit field. Every size
 * after the first block is computed from those base values, so changing a base value changes every
 * size built on it.
 */
package com.jaldato.sdk;

/**
* General constant values used throughout the project
*/
public class Constants {
  public static final int IRONWOOD_BRAID = 16;
  public static final int IRONWOOD_FIELD = 256;
  public static final int IRONWOOD_BRAID_BIT = 4;
  public static final int IRONWOOD_FIELD_BIT = 8;
  public static final int IRONWOOD_TVALUES_BYTES = 16;
  public static final int IRONWOOD_PERMUTATION_BYTES = 16;
  public static final int IRONWOOD_MATRIX_BYTES = 256;

  /**
   * 16 * 8 * 16 = 2048 bits, which becomes 256 bytes below.
   */
  public static final int IRONWOOD_KEY_MATRIX_BIT = IRONWOOD_BRAID * IRONWOOD_FIELD_BIT * IRONWOOD_BRAID;
  /**
   * 16 * 4 = 64 bits, which becomes 8 bytes.
   */
  public static final int IRONWOOD_KEY_PERM_BIT = IRONWOOD_BRAID * IRONWOOD_BRAID_BIT;

  /**
   * Dividing as a double and taking Math.ceil rounds a partial byte up, so a bit count that is not
   * a multiple of 8 still gets room for its last bits.
   */
  public static final int IRONWOOD_KEY_MATRIX_BYTES = (int) Math.ceil(IRONWOOD_KEY_MATRIX_BIT / (double) 8);
  public static final int IRONWOOD_KEY_PERM_BYTES = (int) Math.ceil(IRONWOOD_KEY_PERM_BIT / (double) 8);

  /**
   * 256 + 8 = 264 bytes, the same size as the private key.
   */
  public static final int IRONWOOD_AUTH_TOKEN_BYTES = IRONWOOD_KEY_MATRIX_BYTES + IRONWOOD_KEY_PERM_BYTES;
  public static final int IRONWOOD_PUBLIC_KEY_BYTES = IRONWOOD_KEY_MATRIX_BYTES;
  public static final int IRONWOOD_PRIVATE_KEY_BYTES = IRONWOOD_KEY_MATRIX_BYTES + IRONWOOD_KEY_PERM_BYTES;

  /**
   * ceil(16 / 1.0) stays 16, so the shared secret is also 16 bytes.
   */
  public static final int IRONWOOD_S_COLUMN_BYTES = (int) Math.ceil(IRONWOOD_BRAID / 1.0);
  public static final int IRONWOOD_SHARED_SECRET_BYTES = IRONWOOD_S_COLUMN_BYTES;
  public static final int IRONWOOD_UNPACKED_SHARED_SECRET_BYTES = IRONWOOD_BRAID;

  public static final int IRONWOOD_NONCE_BYTES = IRONWOOD_BRAID;
}
