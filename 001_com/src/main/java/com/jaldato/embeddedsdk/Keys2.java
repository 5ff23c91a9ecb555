package com.jaldato.embeddedsdk;

/**
 * final fixes only each array reference, so writes to elements change the shared bytes for every
 * caller.
 */
public class Keys2 extends Keys {
    public static final byte[] readerpub = new byte[]{/* reader public key */};
    public static final byte[] readerpriv = new byte[]{/* reader private key */};
    public static final byte[] readpriv_inverse = new byte[]{/* inverse of the reader private key */};
    public static final byte[] sig = new byte[]{/* signature over the reader public key */};
    public static final byte[] readerpub_perm = new byte[]{/* reader public key permutation */};
}
