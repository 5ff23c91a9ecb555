package com.jaldato.embeddedsdk;

/**
 * Unlike Keys2, this class does not extend Keys, so it cannot be passed where a Keys is expected.
 */
public class Keys3  {
    public static final byte[] readerpub = new byte[]{/* reader public key */};
    public static final byte[] readerpriv = new byte[]{/* reader private key */};
    public static final byte[] readpriv_inverse = new byte[]{/* inverse of the reader private key */};
    public static final byte[] sig = new byte[]{/* signature over the reader public key */};
    public static final byte[] readerpub_perm = new byte[]{/* reader public key permutation */};
}
