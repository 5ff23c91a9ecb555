/*
 * Tests check the GF(2^5) helpers. They cover a 2x2 matrix-vector product over GF2mField(5) and a
 * round trip of the reader public matrix through the 8-to-5-bit packer. They also check that the
 * shared secret with an empty braid word equals the plain matrix product with composed
 * permutations.
 */
package com.jaldato.veridifysdk.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mField;
import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mVector;
import com.jaldato.veridifysdk.common.util.Comp8x5;
import com.jaldato.veridifysdk.math.ae.GfMod32;
import com.jaldato.veridifysdk.math.ae.ReaderKeys;
import com.jaldato.veridifysdk.math.ae.SharedSecret;
import com.jaldato.veridifysdk.math.ae.TagKeys;

import org.junit.Test;

public class GfMathTest {

	@Test
	public void matrixTimesVectorOverGf32() {
		// Degree 5 gives a 32-element field, so every entry used below (17, 10, 3, 31, 14, 18)
		// must lie in 0..31. Addition in the product is XOR.
		GF2mField gf = new GF2mField(5);
		GfMatrix matrix = MathToolkit.convertByteMatrix2GF2Matrix(2, new byte[][] { { 17, 10 }, { 3, 31 } }, gf);
		GF2mVector product = (GF2mVector) matrix.rightMultiply(new GF2mVector(gf, new int[] { 14, 18 }));
		assertArrayEquals(new int[] { 0x10, 0x0F }, product.getIntArrayForm());
	}

	@Test
	public void comp8x5PacksTheReaderPublicMatrix() {
		// 241 elements are the first 15 rows in row-major order (i/16 is the row, i%16 the
		// column), giving 240 elements, plus the last entry of row 15.
		byte[] elements = new byte[241];
		for (int i = 0; i < 240; i++) {
			elements[i] = TagKeys.readerpubmat[i / 16][i % 16];
		}
		elements[240] = TagKeys.readerpubmat[15][15];

		// 241 elements of 5 bits make 1205 bits, which rounds up to 151 bytes. For 256 elements,
		// element 255 needs bits 1275 to 1279, beyond the 1208 bits in 151 bytes.
		assertArrayEquals(TagKeys.readerpubmatpkd, Comp8x5.packArray8x5(elements, 151));
		assertArrayEquals(elements, Comp8x5.unpackArray8x5(TagKeys.readerpubmatpkd, 241));
		// bits past the input read as zero, bytes past the elements stay zero
		assertEquals(0, Comp8x5.unpackArray8x5(TagKeys.readerpubmatpkd, 256)[255]);
		assertEquals(0, Comp8x5.packArray8x5(elements, 160)[159]);
	}

	@Test
	public void sharedSecretWithoutBraidWordIsTheProductAndPermutedPerm() {
		// The routine fills these caller-allocated 16x16 and 16-entry outputs in place.
		byte[][] mat = new byte[16][16];
		byte[] perm = new byte[16];
		SharedSecret.generateSharedSecret(16, ReaderKeys.readerpriv1mat, ReaderKeys.readerpriv1perm, new byte[0],
				ReaderKeys.tagpubmat, ReaderKeys.tagpubperm, ReaderKeys.Tvalues, GfMod32.atable, GfMod32.mtable,
				GfMod32.minv, GfMod32.nminv, GfMod32.mneg, mat, perm);

		assertArrayEquals(GfMod32.multiplyMatrices(ReaderKeys.readerpriv1mat, ReaderKeys.tagpubmat), mat);
		// Permutation entries are 1-based, hence tagpubperm[i] - 1 as the index into the reader
		// permutation.
		for (int i = 0; i < 16; i++) {
			assertEquals(ReaderKeys.readerpriv1perm[ReaderKeys.tagpubperm[i] - 1], perm[i]);
		}
	}
}
