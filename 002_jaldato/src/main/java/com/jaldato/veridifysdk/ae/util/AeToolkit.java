package com.jaldato.veridifysdk.ae.util;

import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mField;
import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mVector;
import com.jaldato.sdk.Constants;
import com.jaldato.veridifysdk.common.util.Comp8x5;
import com.jaldato.veridifysdk.math.GfMatrix;
import com.jaldato.veridifysdk.math.MathToolkit;

import java.security.SecureRandom;

/**
 * Arithmetic of the AE protocols.
 */
public class AeToolkit {

    public static byte[] generateRandomNonce() {
        byte[] nonce = new byte[Constants.IRONWOOD_NONCE_BYTES];
        new SecureRandom().nextBytes(nonce);
        return nonce;
    }

    /**
     * (priv x remotePub) x sCol over GF(2^m), m = log2(fieldModulus). The matrices and the
     * S column are packed five bits an element when m is 5, one byte an element otherwise.
     */
    public static byte[] calculateSharedSecretPrime(int braidDim, int fieldModulus,
            byte[] privateKeyMatrix, byte[] remotePublicKeyMatrix, byte[] sCol) {
        GF2mField gf = new GF2mField((int) Math.round(Math.log(fieldModulus) / Math.log(2)));
        GfMatrix priv = MathToolkit.convertCompressedByteMatrix2GF2Matrix(braidDim, privateKeyMatrix, gf);
        GfMatrix pub = MathToolkit.convertCompressedByteMatrix2GF2Matrix(braidDim, remotePublicKeyMatrix, gf);
        GfMatrix product = (GfMatrix) priv.rightMultiply(pub);

        byte[] bySCol = (gf.getDegree() == 5) ? Comp8x5.unpackArray8x5(sCol, braidDim) : sCol;
        int[] nSCol = new int[braidDim];
        for (int i = 0; i < braidDim; i++) {
            nSCol[i] = bySCol[i] & 0xFF;
        }
        GF2mVector result = (GF2mVector) product.rightMultiply(new GF2mVector(gf, nSCol));
        return MathToolkit.convertGF2Vector2CompressedByteVector(braidDim, result, gf);
    }
}
