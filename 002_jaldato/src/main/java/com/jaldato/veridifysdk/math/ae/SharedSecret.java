package com.jaldato.veridifysdk.math.ae;

import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mField;
import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mMatrix;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.math.GfMatrix;
import com.jaldato.veridifysdk.math.MathToolkit;

import java.util.Date;

/**
 * Generate Shared Secret
 *
 * <p>sharedsecretmat is expected to be index x index; the expected length of
 * sharedsecretperm is index.
 */
public class SharedSecret {

  public static String TAG = "SharedSecret";

  /**
   * @param index Dimension of the input and output matrices
   * @param priv1mat Private key matrix S
   */
  public static void generateSharedSecret(
      int index,
      byte[][] priv1mat,
      byte priv1perm[],
      byte priv2[],
      byte pubmat[][],
      byte pubperm[],
      byte Tvalues[],
      byte atable[][],
      byte mtable[][],
      byte minv[],
      byte nminv[],
      byte mneg[],
      byte sharedsecretmat[][],
      byte sharedsecretperm[]) {
    int i, j, p, priv2len;
    int nrow, nelem;

    GF2mMatrix priv1gf;
    GF2mMatrix priv1invgf;
    GF2mMatrix pubgf;
    GF2mMatrix tmpgf;

    byte permi, permip1;
    byte Vi, Wi, Ui;

    priv2len = priv2.length;
    long then = (new Date()).getTime();

    // Start by converting priv1mat and pubmat to GF and multiplying them
    priv1gf = null;
    priv1invgf = null;
    pubgf = null;
    tmpgf = null;

    // If conversion or multiplication throws, the caller gets that failure as the cause.
    try {
      priv1gf = MathToolkit.convertByteMatrix2GF2Matrix(index, priv1mat, new GF2mField(5));
      pubgf = MathToolkit.convertByteMatrix2GF2Matrix(index, pubmat, new GF2mField(5));
      tmpgf = (GF2mMatrix) priv1gf.rightMultiply(pubgf);
    } catch (Exception ex) {
      throw new IllegalArgumentException("Key matrices could not be multiplied: " + ex, ex);
    }

    // Convert the product to byte[][]
    for (i = 0; i < index; i++) {
      for (j = 0; j < index; j++) {
        nelem = ((GfMatrix) tmpgf).getElem(i, j);

        // Maps 0..255 onto signed bytes: 200 becomes -56, the same bits as (byte) 200.
        if (nelem < 128) {
          sharedsecretmat[i][j] = (byte) nelem;
        } else {
          sharedsecretmat[i][j] = (byte) (nelem - 256);
        }
      }
    }

    // Apply the permutation from step 1
    for (i = 0; i < index; i++) {
      // pubperm holds 1-based positions in 1..index; an entry of 3 picks priv1perm[2].
      sharedsecretperm[i] = priv1perm[pubperm[i] - 1];
    }

    // The low 7 bits give a 1-based pos in 1..index-1, since perm[pos - 1] and perm[pos] are read;
    // the top bit picks the branch.
    for (p = 0; p < priv2len; p++) {
      // Get the index of the row-operation
      int pos = priv2[p] & 127;

      // Decide if this is an inverse or the T
      if ((priv2[p] & 0x80) == 0) {
        // Get the values to multiply by and what to multiple by them
        Ui = 1;
        Wi = mneg[Tvalues[sharedsecretperm[pos - 1] - 1]];
        Vi = Tvalues[sharedsecretperm[pos - 1] - 1];
      } else {
        Vi = 1;
        Wi = nminv[Tvalues[sharedsecretperm[pos] - 1]];
        Ui = minv[Tvalues[sharedsecretperm[pos] - 1]];
      }

      // Apply this to each row, staying inside the matrix bounds
      for (nrow = 0; nrow < index; nrow++) {
        if ((pos - 2) >= 0) {
          sharedsecretmat[nrow][pos - 2] =
              atable[sharedsecretmat[nrow][pos - 2]][mtable[sharedsecretmat[nrow][pos - 1]][Vi]];
        }
        if ((pos) < index) {
          sharedsecretmat[nrow][pos] =
              atable[sharedsecretmat[nrow][pos]][mtable[sharedsecretmat[nrow][pos - 1]][Ui]];
        }

        // Runs last because both neighbour updates above read the old column pos-1.
        sharedsecretmat[nrow][pos - 1] = mtable[sharedsecretmat[nrow][pos - 1]][Wi];
      }

      // The swap changes which T values later priv2 entries select, so their order matters.
      permi = sharedsecretperm[pos - 1];
      permip1 = sharedsecretperm[pos];

      sharedsecretperm[pos - 1] = permip1;
      sharedsecretperm[pos] = permi;
    }

    long now = (new Date()).getTime();

    Logger.info(TAG, "generateSharedSecret duration (msecs): " + (now - then));
  }
}
