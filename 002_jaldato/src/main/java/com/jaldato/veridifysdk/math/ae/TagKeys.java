/*
 * Holds fixed-size byte tables as shared static state: tag-side permutation and 16×16 matrix slots
 * with packed buffers, reader-side counterparts filled with constants, a 16-entry value list, and
 * a shared-secret matrix and permutation. The tag and shared-secret arrays start zero-filled and
 * nothing here writes them. Final only pins the array references, so any code can change the
 * contents of every table.
 */
package com.jaldato.veridifysdk.math.ae;

public class TagKeys {
    /**
     * Zero-filled until written; every tagpriv array here follows the same rule.
     */
    public static final byte[] tagpriv1perm = new byte[16];

    public static final byte[][] tagpriv1mat = new byte[16][16];

    /**
     * Same length, 151 bytes, as readerpubmatpkd below.
     */
    public static final byte[] tagpriv1matpkd = new byte[151];

    public static final byte[] tagpriv2 = new byte[2264];

    public static final byte[] tagpriv2packed = new byte[1416];

    /**
     * Each value from 1 to 16 appears exactly once, so read as a permutation it is one-based.
     */
    public static final byte[] readerpubperm = {
            1, 6, 3, 4, 12, 2, 11, 8, 9, 10, 16, 5, 13,
            14, 15, 7
    };

    /**
     * Ten bytes; negative literals are byte values above 127 held as signed Java bytes.
     */
    public static final byte[] readerpubpermpkd = {
            9, -122, 70, 9, 104, 74,
            -96, 86, -71, -25
    };

    /**
     * Every entry lies in 0 to 31; the first row is 2 then zeros, and the last row is zeros then
     * 2.
     */
    public static final byte[][] readerpubmat = {
            {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {18, 30, 15, 27, 13, 19, 29, 21, 18, 11, 0, 7, 10, 9, 27, 10},
            {23, 29, 10, 11, 22, 31, 23, 4, 5, 14, 0, 19, 25, 7, 21, 0},
            {28, 10, 12, 9, 12, 31, 18, 4, 27, 17, 22, 28, 12, 0, 16, 8},
            {24, 1, 31, 15, 5, 5, 22, 11, 7, 31, 23, 0, 18, 14, 2, 7},
            {14, 1, 31, 31, 3, 2, 1, 18, 2, 22, 18, 31, 22, 4, 9, 29},
            {11, 15, 12, 6, 22, 17, 12, 25, 2, 27, 24, 12, 2, 1, 3, 19},
            {29, 3, 18, 4, 17, 13, 12, 31, 21, 16, 21, 21, 24, 29, 16, 21},
            {2, 13, 2, 21, 19, 16, 20, 1, 24, 12, 8, 31, 19, 23, 30, 21},
            {14, 13, 23, 1, 14, 31, 17, 30, 6, 23, 5, 29, 2, 0, 6, 4},
            {31, 5, 27, 28, 2, 27, 2, 13, 0, 6, 15, 21, 3, 21, 9, 10},
            {27, 23, 16, 3, 14, 16, 19, 24, 6, 12, 20, 23, 20, 8, 25, 4},
            {21, 8, 13, 5, 1, 16, 12, 28, 29, 5, 27, 27, 20, 11, 8, 25},
            {28, 24, 2, 3, 23, 17, 17, 16, 20, 19, 7, 22, 24, 6, 25, 17},
            {1, 2, 28, 20, 11, 17, 4, 11, 20, 3, 2, 7, 0, 10, 9, 13},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2},
    };

    /**
     * 151 bytes: a leading row of ten, six more of ten, then nine of nine.
     */
    public static final byte[] readerpubmatpkd = {
            16, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            -105, -97, -74, -49, -75, -110, -64, 117, 39, 106,
            -65, 84, -69, 126, -28, 43, -127, 60, -98, -96,
            -30, -104, -106, 126, 68, -36, 109, -58, 2, 8,
            -64, 126, -14, -106, -53, 63, -18, 9, 56, 71,
            112, 127, -15, -120, 50, 21, -91, -5, 17, 61,
            91, -40, 107, 69, -103, 22, -16, -63, 4, 115,
            -24, -28, 72, -75, -97, -84, 43, 92, 118,
            21, 19, 69, 89, -62, -127, -61, 17, -7,
            -33, -43, 115, 110, 23, 126, 62, 53, -53,
            -47, 0, -60, -7, 119, -63, 108, 77, 1,
            -97, 81, -43, 42, -35, -32, 55, 66, 120,
            51, 41, 122, 35, 36, -86, 26, 80, -63,
            -100, -23, 119, -70, 45, 25, -26, 4, 59,
            -58, 48, -92, -49, 108, 27, 49, 8, -71,
            69, -60, -117, -96, -60, 112, 41, 45, 16
    };

    /**
     * Sixteen entries, each between 5 and 30.
     */
    public static final byte[] Tvalues = {20, 25, 16, 5, 8, 7, 23, 20, 16, 16, 30,
            17, 22, 12, 15, 20};

    /**
     * Not final, so these references can be swapped for new arrays as well as overwritten in
     * place.
     */
    public static byte[][] sharedsecretmat = new byte[16][16];
    public static byte[] sharedsecretperm = new byte[16];
}
