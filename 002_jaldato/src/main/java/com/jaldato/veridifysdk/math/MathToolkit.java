/*
 * Turns byte or int matrices into GfMatrix objects over a GF(2^m) field and turns GF2mVector
 * values back into compact byte arrays. Every matrix conversion builds one byte stream: the
 * dimension as a 4-byte little-endian int, then each row's GF2mVector encoding in row order. That
 * stream is handed to the GfMatrix constructor. When the field degree is 5, compressed input is
 * unpacked with Comp8x5 before use and vector output is packed with it. main runs the unpack,
 * rebuild and repack path on a 16x16 matrix.
 */
package com.jaldato.veridifysdk.math;

import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mField;
import com.jaldato.spongycastle.pqc.math.linearalgebra.GF2mVector;
import com.jaldato.veridifysdk.common.Logger;
import com.jaldato.veridifysdk.common.util.Comp8x5;
import com.jaldato.veridifysdk.common.util.HexToolkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MathToolkit {
    public static final String TAG = MathToolkit.class.getSimpleName();

    /**
     * Reads only the top-left dim x dim block of the input, so every row needs at least dim
     * entries.
     */
    public static int[][] convertByteMatrix2IntMatrix(int dim, byte[][] matrix) {
        int[][] outMatrix = new int[dim][dim];

        for (int i = 0; i < dim; i++) {
            for (int j = 0; j < dim; j++) {
                // treat the byte as unsigned
                byte byElem = matrix[i][j];
                // Adding 256 maps negative bytes to 128..255, so the byte -1 becomes 255 and every
                // result lies in 0..255.
                int nElem = (byElem >= 0) ? byElem : (byElem + 256);
                outMatrix[i][j] = nElem;
            }
        }

        return outMatrix;
    }

    public static GfMatrix convertCompressedByteMatrix2GF2Matrix(int dim, byte[] compressedByteVectoredMatrix, GF2mField gf) {
        GfMatrix gfMatrix = null;

        try {
            // For dim 16 the unpacked flat array must hold 256 elements.
            int outLen = dim * dim;
            // Unpacking runs only for degree-5 fields. For any other degree the input is already
            // one byte per element and is used as is.
            byte[] byteVectoredMatrix = (gf.getDegree()==5) ? Comp8x5.unpackArray8x5(compressedByteVectoredMatrix, outLen) : compressedByteVectoredMatrix;

            byte[][] byteMatrix = new byte[dim][dim];
            for (int i = 0; i < dim; i++) {
                for (int j = 0; j < dim; j++) {
                    // The flat array is row-major. With dim 16, element (2, 3) comes from index
                    // 2*16+3 = 35.
                    byteMatrix[i][j] = byteVectoredMatrix[i * dim + j];
                }
            }

            int[][] nMatrix = convertByteMatrix2IntMatrix(dim, byteMatrix);


            // encoding starts with the dimension as a little-endian int, followed by the encoded rows
            ByteArrayOutputStream byos = new ByteArrayOutputStream();
            // For dim 16 this writes the bytes 10 00 00 00, low byte first.
            byte[] byDim = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dim).array();
            byos.write(byDim);

            for (int i = 0; i < dim; i++) {
                int[] nRowVector = nMatrix[i];

                // Each row becomes one vector over gf. Its entries are the unsigned values 0..255,
                // so they are expected to fit the field's degree.
                GF2mVector gfVector = new GF2mVector(gf, nRowVector);
                byte[] encodedVector = gfVector.getEncoded();

                byos.write(encodedVector);
            }
            // If an IOException is thrown, this assignment is skipped and the method returns null,
            // so callers need a null check.
            gfMatrix = new GfMatrix(gf, byos.toByteArray());
        }
        catch (IOException e) {
            e.printStackTrace();
            Logger.error(TAG, "Encountered I/O exception while converting to GF2m matrix: " + e.getMessage());
        }

        return gfMatrix;
    }

    public static byte[] convertGF2Vector2CompressedByteVector(int dim, GF2mVector gfVector, GF2mField gf) {
        // Five bits per element, rounded up to whole bytes. For example, dim 16 gives 80/8 = 10
        // bytes and dim 3 gives ceil(15/8) = 2.
        int outLen = (int)Math.ceil(((double)dim * 5)/8);
        int nVector[] = gfVector.getIntArrayForm();

        byte[] vector = new byte[nVector.length];
        for (int i = 0; i < nVector.length; i++) {
            int nElem = nVector[i];
            // Values 128..255 are shifted by 256 into -128..-1, which keeps the same low eight
            // bits, so 200 becomes -56.
            byte byElem = (nElem < 128) ? (byte) nElem : (byte)(nElem - 256);
            vector[i] = byElem;
        }

        // For degree 5 the result has outLen bytes. For other degrees it has one byte per vector
        // element and dim is not used.
        return (gf.getDegree()==5) ? Comp8x5.packArray8x5(vector, outLen) : vector;
    }

    /**
     * Works the same way as the compressed variant, but takes an already two-dimensional byte
     * matrix, so no unpacking is done.
     */
    public static GfMatrix convertByteMatrix2GF2Matrix(int dim, byte[][] byteMatrix, GF2mField gf) {
        GfMatrix gfMatrix = null;

        try {
            int[][] nMatrix = convertByteMatrix2IntMatrix(dim, byteMatrix);


            ByteArrayOutputStream byos = new ByteArrayOutputStream();
            byte[] byDim = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dim).array();
            byos.write(byDim);

            for (int i = 0; i < dim; i++) {
                int[] nRowVector = nMatrix[i];

                GF2mVector gfVector = new GF2mVector(gf, nRowVector);
                byte[] encodedVector = gfVector.getEncoded();

                byos.write(encodedVector);
            }

            byte[] encodedBytes = byos.toByteArray();
            gfMatrix = new GfMatrix(gf, encodedBytes);
        }
        catch (IOException e) {
            e.printStackTrace();
            Logger.error(TAG, "Encountered I/O exception while converting to GF2m matrix: " + e.getMessage());
        }

        return gfMatrix;
    }

    /**
     * Rows are used as given, with no unsigned conversion. Each row must hold values that are
     * valid for gf.
     */
    public static GfMatrix convertIntMatrix2GF2Matrix(int dim, int[][] nMatrix, GF2mField gf) {
        GfMatrix gfMatrix = null;

        try {
            ByteArrayOutputStream byos = new ByteArrayOutputStream();
            byte[] byDim = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dim).array();
            byos.write(byDim);

            for (int i = 0; i < dim; i++) {
                int[] nRowVector = nMatrix[i];

                GF2mVector gfVector = new GF2mVector(gf, nRowVector);
                byte[] encodedVector = gfVector.getEncoded();

                byos.write(encodedVector);
            }

            gfMatrix = new GfMatrix(gf, byos.toByteArray());
        }
        catch (IOException e) {
            e.printStackTrace();
            Logger.error(TAG, "Encountered I/O exception while converting to GF2m matrix: " + e.getMessage());
        }

        return gfMatrix;
    }

    public static void main(String[] args) {
        int fieldModulus = 32;
        // log2(32) = 5, which is rounded and then used as the field degree.
        double f = Math.round(Math.log(fieldModulus) / Math.log(2));
        int degree = (int) f;
        Logger.debug(TAG, "degree: " + degree);
        GF2mField gf = new GF2mField(degree);

        byte[] readerpubperm = new byte[10]; // placeholder key material

        byte[] readerprivmat = new byte[151]; // placeholder key material

        byte[] readerpubmat = new byte[149]; // placeholder key material


        byte[] compressedByteVectoredMatrix = readerprivmat;
        int dim = 16;


        MathToolkit.convertCompressedByteMatrix2GF2Matrix(dim, compressedByteVectoredMatrix, new GF2mField(5));


        byte[] decompressedByteVectoredMatrix = new byte[dim * dim];
        // With dim 16 this expects 256 - 15 = 241 unpacked elements. Rows 0..14 give 240 of them,
        // and the last element supplies the final diagonal entry.
        int outLen = (dim * dim) - (dim - 1); // we need to account for symmetrical matrix
        byte[] byteVectoredMatrix = (gf.getDegree()==5) ? Comp8x5.unpackArray8x5(compressedByteVectoredMatrix, outLen) : compressedByteVectoredMatrix;

        byte[][] byteMatrix = new byte[dim][dim];
        // Row dim-1 is not copied in this loop. Only its last cell is filled below, so the rest of
        // that row stays zero.
        for (int i = 0; i < dim - 1; i++) { // rows 0 to dim-2; the last row is only its extra element
            for (int j = 0; j < dim; j++) {
                byteMatrix[i][j] = byteVectoredMatrix[i * dim + j];
                decompressedByteVectoredMatrix[i * dim + j] = byteVectoredMatrix[i * dim + j];
            }
        }
        // fill in the extra element
        byteMatrix[dim - 1][dim - 1] = byteVectoredMatrix[byteVectoredMatrix.length - 1];
        // The same element also goes into the last slot of the full 256-byte flat array.
        decompressedByteVectoredMatrix[dim * dim - 1] = byteVectoredMatrix[byteVectoredMatrix.length - 1];


        // The rebuilt 256-element array is packed back into 161 bytes for degree 5 and then logged
        // as hex.
        byte[] recompressedByteVectoredMatrix = (gf.getDegree()==5) ? Comp8x5.packArray8x5(decompressedByteVectoredMatrix, 161) : decompressedByteVectoredMatrix;
        Logger.debug(TAG, "New: " + HexToolkit.toHexString(recompressedByteVectoredMatrix));
    }

}
