package com.jaldato.veridifysdk.math;

import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mField;
import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mMatrix;
import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mVector;
import com.jaldato.spongycastle.pqc.math.linearalgebra.Matrix;
import com.jaldato.spongycastle.pqc.math.linearalgebra.Vector;
import com.jaldato.veridifysdk.common.ILog;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.util.HexToolkit;

/**
 * A GF(2^m) matrix that exposes single elements and multiplies square matrices by a matrix or by a
 * vector.
 */
public class GfMatrix extends GF2mMatrix {

	// --------------------
	// Class Data Members
	// -------------------------------------------------------------

	/**
	 * Log tag.
	 */
	public static final String TAG = GfMatrix.class.getSimpleName();

	// --------------------
	// Constructors
	// ----------------------------------------------------------

	public GfMatrix(GF2mField field, byte[] enc) {
		super(field, enc);
	}

	public GfMatrix(GF2mField field, GF2mMatrix mat) {
		// Rebuilt from mat's byte encoding rather than its int array, so mat should be over the
		// same field.
		super(field, mat.getEncoded());
	}

	/**
	 * Raw int element; an out-of-range row or col throws ArrayIndexOutOfBoundsException.
	 */
	public int getElem(int row, int col) {
		return matrix[row][col];
	}

	/**
	 * Multiplies this matrix from the right by another matrix, and returns the
	 * product matrix.
	 * 
	 * @param that
	 *            matrix to multiply by
	 * @return the matrix product of this matrix and <tt>that</tt>
	 * @throws ArithmeticException
	 *             if the specified matrix is not a GfMatrix
	 * @throws ArithmeticException
	 *             if the number of columns of this matrix does not match the
	 *             number of rows of the specified matrix
	 * @throws ArithmeticException
	 *             if the number of columns of this matrix is not equal to its
	 *             number of rows
	 */
	@Override
	public Matrix rightMultiply(Matrix that) {

		// A GfMatrix is needed, not just any GF2mMatrix, because elements are read through
		// getElem.
		if (!(that instanceof GfMatrix))
			throw new ArithmeticException("matrix is not defined over GF(2^m)");
		if (that.getNumRows() != numColumns)
			throw new ArithmeticException("length mismatch");
		// Together with the check above, both operands must be n x n.
		if (this.numColumns != this.numRows)
			throw new ArithmeticException("matrix multiplication not defined for non-square (rectangular) matrices");

		int prod[][] = new int[this.numRows][this.numColumns];
		int sum = 0;
		// Because the matrix is square, max serves as both the row and the column count.
		int max = this.numRows;
		int[][] mat = this.matrix;
		GfMatrix gfThat = (GfMatrix) that;
		for (int row1 = 0; row1 < this.numRows; row1++) {
			for (int col1 = 0; col1 < this.numColumns; col1++) {
				sum = 0;
				// Field addition is XOR, so sum carries the running total; the cell holds the full
				// dot product after the last i.
				for (int i = 0; i < max; i++) {
					prod[row1][col1] = field
							.add(sum, field.mult(mat[row1][i], gfThat.getElem(i, col1)));
					sum = prod[row1][col1];
				}
			}
		}

		// max is passed as the single dimension, valid only because the product is square.
		return MathToolkit.convertIntMatrix2GF2Matrix(max, prod, field);
	}

	/**
	 * Multiplies this matrix from the right by a (column) vector v, and returns
	 * the product vector. This method is faster than multiplying this matrix by
	 * the n x 1 matrix corresponding to v, since it does less copying and
	 * processing.
	 * 
	 * @param v
	 *            vector to multiply by (an <i>n</i> &times; 1 matrix)
	 * @return the matrix product of this matrix and <tt>v</tt> (a &times; 1
	 *         matrix)
	 * @throws ArithmeticException
	 *             if the specified vector is not defined over GF(2^m)
	 * @throws ArithmeticException
	 *             if the number of columns of this matrix does not match the
	 *             length of the specified vector
	 */
	public Vector rightMultiply(Vector v) {

		// check the vector type and that the lengths of v and this matrix match
		if (!(v instanceof GF2mVector))
			throw new ArithmeticException("vector is not defined over GF(2^m)");
		if (v.getLength() != this.numColumns)
			throw new ArithmeticException("length mismatch");

		int prodVec[];
		// Assumes a square matrix: both loops below run to the row count.
		int max = this.matrix.length;
		int sum = 0;
		int[][] mat = matrix;
		prodVec = new int[max];
		GF2mVector gfV = (GF2mVector) v;
		int[] nVector = gfV.getIntArrayForm();

		for (int i = 0; i < max; i++) {
			sum = 0;
			for (int k = 0; k < max; k++) {
				// Same running XOR sum as the matrix product; prodVec[i] is final after k reaches
				// max - 1.
				prodVec[i] = field.add(sum, field.mult(mat[i][k], nVector[k]));
				sum = prodVec[i];
			}
		}
		return new GF2mVector(field, prodVec);

	} // end rightMultiply(Vector)

	public static void main(String[] args) {
		// prepare logger
		Logger.setLogger(new ILog() {
			@Override
			public void verbose(String tag, String msg) {
				System.out.println(tag + " VERBOSE: " + msg);
			}

			@Override
			public void debug(String tag, String msg) {
				System.out.println(tag + " DEBUG: " + msg);
			}

			@Override
			public void info(String tag, String msg) {
				System.out.println(tag + " INFO: " + msg);
			}

			@Override
			public void warn(String tag, String msg) {
				System.out.println(tag + " WARN: " + msg);
			}

			@Override
			public void error(String tag, String msg) {
				System.out.println(tag + " ERROR: " + msg);
			}

			@Override
			public void user(String tag, String msg) {
				System.out.println(tag + " USER: " + msg);
			}
		});
		// Demo over a field of degree 5, so elements run from 0 to 31.
		GF2mField gf = new GF2mField(5);
		byte[][] mat = { { 17, 10 }, { 3, 31 } };
		// Int copy of mat, used for the reference calculation further down.
		int[][] nMat = { { 17, 10 }, { 3, 31 } };
		byte[] vec = { 14, 18 };
		GfMatrix gfMat = MathToolkit.convertByteMatrix2GF2Matrix(2, mat, gf);
		int[] nVec = new int[2];
		// Signed byte to unsigned int, e.g. -1 becomes 255; 14 and 18 stay as they are.
		nVec[0] = vec[0] >= 0 ? vec[0] : 256 + vec[0];
		nVec[1] = vec[1] >= 0 ? vec[1] : 256 + vec[1];
		GF2mVector gfVec = new GF2mVector(gf, nVec);
		GF2mVector gfRes = (GF2mVector) gfMat.rightMultiply(gfVec);
		int[] nRes = gfRes.getIntArrayForm();
		byte[] res = new byte[2];
		// Unsigned int back to signed byte, e.g. 200 becomes -56.
		res[0] = nRes[0] < 128 ? (byte) nRes[0] : (byte) (nRes[0] - 256);
		res[1] = nRes[1] < 128 ? (byte) nRes[1] : (byte) (nRes[1] - 256);
		Logger.debug(TAG, "Expected result: 10 0F");
		Logger.debug(TAG, "Actual result:   " + HexToolkit.toHexString(res));
		// Recomputes each element straight from field operations, to compare with the
		// rightMultiply result.
		int nEl0 = gf.add(gf.mult(nMat[0][0], nVec[0]), gf.mult(nMat[0][1], nVec[1]));
		int nEl1 = gf.add(gf.mult(nMat[1][0], nVec[0]), gf.mult(nMat[1][1], nVec[1]));
		byte el0 = nEl0 < 128 ? (byte) nEl0 : (byte) (nEl0 - 256);
		byte el1 = nEl1 < 128 ? (byte) nEl1 : (byte) (nEl1 - 256);
		byte[] otherResult = { el0, el1 };
		Logger.debug(TAG, "Other result:    " + HexToolkit.toHexString(otherResult));
	}
}
