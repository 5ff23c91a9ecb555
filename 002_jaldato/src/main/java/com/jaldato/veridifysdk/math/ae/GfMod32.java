/*
 * Gives arithmetic in a 32-element field of polynomial-form elements through lookup tables, and
 * uses it for square-matrix and matrix-vector products. Static initializer blocks run in source
 * order when the class loads, after the field initializers have allocated the arrays, and they
 * fill five public tables. The product routines build each output entry as a running sum: they
 * look each product up in mtable and fold it into an accumulator through atable. Elements are byte
 * values 0 to 31 used directly as table indexes, so a value outside that range makes any lookup
 * throw ArrayIndexOutOfBoundsException. The tables are shared, mutable static state, so a write by
 * any caller changes the results of every later call.
 */
package com.jaldato.veridifysdk.math.ae;

public class GfMod32 {
    /**
     * The number of field elements; it sizes each table in both dimensions, so valid elements are
     * exactly the indexes 0 to 31.
     */
    private static final int field = 32;
    /**
     * Negation table: entry i holds the value that added to i gives 0. In this field that value is
     * i itself, because atable has 0 on its diagonal.
     */
    public static byte[] mneg = new byte[field];
    /**
     * Addition table: atable[a][b] is the sum of a and b, and it follows bitwise exclusive or. For
     * example, atable[5][3] is 6 because 00101 and 00011 combine to 00110. Row 0 leaves values
     * unchanged, the table is symmetric, and no sum can exceed 31 because there is no carry.
     */
    public static byte[][] atable = new byte[field][field];
    /**
     * Holds the same 32 values as minv, entry for entry, but in a separate array filled by its own
     * static block, so a write to one does not change the other.
     */
    public static byte[] nminv = new byte[field];
    /**
     * Multiplication table: mtable[a][b] is the product of a and b kept within 0 to 31. For
     * example, mtable[2][16] is 5 rather than 32, because products that would pass 31 are reduced.
     * Row 0 and column 0 are zero, and row 1 is the identity.
     */
    public static byte[][] mtable = new byte[field][field];
    /**
     * Inverse table: minv[a] is the b for which mtable[a][b] equals 1; for example, minv[2] is 18
     * and mtable[2][18] is 1. Zero has no inverse, yet entry 0 holds 0, so a caller that divides
     * must test for zero itself.
     */
    public static byte[] minv = new byte[field];


    /*
        Performs matrix multiplication, where matrices and GF(2^m) vectors elements are in standard polynomial form.
    */
    public static void multiply(byte[][] m1, byte[][] m2, byte[][] result) {
        // Computes m1 times m2 into a result array the caller supplies, where n is the row count
        // of m1. m1's rows, m2 and result must each provide at least n rows of at least n entries,
        // or the loops throw ArrayIndexOutOfBoundsException. The partial sums are stored in
        // result[i][j] while k runs, so result must not share rows with m1 or m2; if it did, a
        // later term could read a half-finished entry. With n equal to 0, nothing is written.
        int n = m1.length;
        int u;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each entry's sum restarts at 0, the additive identity, so a row of m1 that is
                // all zeros yields a zero entry.
                u = 0;
                for (int k = 0; k < n; k++) {
                    // The product of the two elements comes from mtable and is added to the
                    // running sum through atable. For example, row [2, 3] times column [16, 28]
                    // gives mtable[2][16] = 5, so atable[0][5] = 5; then mtable[3][28] = 1, so
                    // atable[5][1] = 4, and the entry is 4.
                    result[i][j] = atable[u][mtable[m1[i][k]][m2[k][j]]];
                    // The stored byte becomes the accumulator for the next k. After the last k,
                    // result[i][j] holds the whole sum, and earlier values in result are simply
                    // overwritten.
                    u = result[i][j];
                }
            }
        }
    }


    /*
        Performs matrix multiplication, where matrices and GF(2^m) vectors elements are in standard polynomial form.
    */
    public static byte[][] multiplyMatrices(byte[][] m1, byte[][] m2) {
        // Computes the same sum of products as multiply, but allocates and returns a fresh n-by-n
        // array. The inputs are only read, so no aliasing rule applies. m2 and every row of m1
        // still need at least n entries, and for n equal to 0 the method returns an empty array.
        int n = m1.length;
        // Java zero-fills the new array, but each entry is overwritten anyway once its k loop has
        // run at least once.
        byte[][] result = new byte[n][n];
        int r;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                r = 0;
                for (int k = 0; k < n; k++) {
                    // A worked case: when m2 has 1 on its diagonal and 0 elsewhere, each entry
                    // becomes m1[i][j]. The only nonzero term is mtable[m1[i][j]][1], which equals
                    // m1[i][j], and adding 0 through atable changes nothing.
                    result[i][j] = atable[r][mtable[m1[i][k]][m2[k][j]]];
                    // Reading the accumulator back from the stored byte keeps it within 0 to 31,
                    // so the next atable index stays in range.
                    r = result[i][j];
                }
            }
        }
        return result;
    }


    /*
        Performs matrix vector multiplication
    */
    public static byte[] multiplyMatrixByVector(byte[][] m1, byte[] v1) {
        // Returns a new vector equal to m1 times v1, with n taken from m1's row count. Each row of
        // m1 and v1 itself must hold at least n entries, so m1 is treated as square and any extra
        // entries are ignored. An empty m1 gives an empty result.
        int n = m1.length;
        byte[] result = new byte[n];
        int r;

        for (int i = 0; i < n; i++) {
            // The sum for output entry i starts at 0, so terms whose factor is zero leave it
            // unchanged.
            r = 0;
            for (int k = 0; k < n; k++) {
                // For example, row [1, 2] with v1 = [7, 16] gives mtable[1][7] = 7, so the sum
                // becomes atable[0][7] = 7. Then mtable[2][16] = 5, and atable[7][5] = 2, so
                // result[i] is 2.
                result[i] = atable[r][mtable[m1[i][k]][v1[k]]];
                r = result[i];
            }
        }

        return result;
    }


    /*
        The determinant is not computed; always returns 0.
    */
    public static byte calcDeterminant(byte[][] mat) {
        byte deter = 0;
        return deter;
    }


    static {
        // Each element is its own negative because adding a value to itself gives 0. For example,
        // atable[9][9] is 0, so mneg[9] is 9, and subtraction is the same lookup as addition.
        mneg[0] = 0;
        mneg[1] = 1;
        mneg[2] = 2;
        mneg[3] = 3;
        mneg[4] = 4;
        mneg[5] = 5;
        mneg[6] = 6;
        mneg[7] = 7;
        mneg[8] = 8;
        mneg[9] = 9;
        mneg[10] = 10;
        mneg[11] = 11;
        mneg[12] = 12;
        mneg[13] = 13;
        mneg[14] = 14;
        mneg[15] = 15;
        mneg[16] = 16;
        mneg[17] = 17;
        mneg[18] = 18;
        mneg[19] = 19;
        mneg[20] = 20;
        mneg[21] = 21;
        mneg[22] = 22;
        mneg[23] = 23;
        mneg[24] = 24;
        mneg[25] = 25;
        mneg[26] = 26;
        mneg[27] = 27;
        mneg[28] = 28;
        mneg[29] = 29;
        mneg[30] = 30;
        mneg[31] = 31;
    }

    static {
        // The nonzero inverses come in mutual pairs: minv[2] = 18 and minv[18] = 2, and minv[3] =
        // 28 and minv[28] = 3. Entry 1 is 1 because 1 times 1 is 1. Entry 0 is a placeholder, not
        // an inverse.
        minv[0] = 0;
        minv[1] = 1;
        minv[2] = 18;
        minv[3] = 28;
        minv[4] = 9;
        minv[5] = 23;
        minv[6] = 14;
        minv[7] = 12;
        minv[8] = 22;
        minv[9] = 4;
        minv[10] = 25;
        minv[11] = 16;
        minv[12] = 7;
        minv[13] = 15;
        minv[14] = 6;
        minv[15] = 13;
        minv[16] = 11;
        minv[17] = 24;
        minv[18] = 2;
        minv[19] = 29;
        minv[20] = 30;
        minv[21] = 26;
        minv[22] = 8;
        minv[23] = 5;
        minv[24] = 17;
        minv[25] = 10;
        minv[26] = 21;
        minv[27] = 31;
        minv[28] = 3;
        minv[29] = 19;
        minv[30] = 20;
        minv[31] = 27;
    }

    static {
        // These match minv value for value. For example, nminv[4] is 9 and mtable[4][9] is 1, the
        // same pair that minv records.
        nminv[0] = 0;
        nminv[1] = 1;
        nminv[2] = 18;
        nminv[3] = 28;
        nminv[4] = 9;
        nminv[5] = 23;
        nminv[6] = 14;
        nminv[7] = 12;
        nminv[8] = 22;
        nminv[9] = 4;
        nminv[10] = 25;
        nminv[11] = 16;
        nminv[12] = 7;
        nminv[13] = 15;
        nminv[14] = 6;
        nminv[15] = 13;
        nminv[16] = 11;
        nminv[17] = 24;
        nminv[18] = 2;
        nminv[19] = 29;
        nminv[20] = 30;
        nminv[21] = 26;
        nminv[22] = 8;
        nminv[23] = 5;
        nminv[24] = 17;
        nminv[25] = 10;
        nminv[26] = 21;
        nminv[27] = 31;
        nminv[28] = 3;
        nminv[29] = 19;
        nminv[30] = 20;
        nminv[31] = 27;
    }

    static {
        // Row 0 returns b unchanged, which is why the product loops can start every accumulator at
        // 0 and add the first term directly.
        atable[0][0] = 0;
        atable[0][1] = 1;
        atable[0][2] = 2;
        atable[0][3] = 3;
        atable[0][4] = 4;
        atable[0][5] = 5;
        atable[0][6] = 6;
        atable[0][7] = 7;
        atable[0][8] = 8;
        atable[0][9] = 9;
        atable[0][10] = 10;
        atable[0][11] = 11;
        atable[0][12] = 12;
        atable[0][13] = 13;
        atable[0][14] = 14;
        atable[0][15] = 15;
        atable[0][16] = 16;
        atable[0][17] = 17;
        atable[0][18] = 18;
        atable[0][19] = 19;
        atable[0][20] = 20;
        atable[0][21] = 21;
        atable[0][22] = 22;
        atable[0][23] = 23;
        atable[0][24] = 24;
        atable[0][25] = 25;
        atable[0][26] = 26;
        atable[0][27] = 27;
        atable[0][28] = 28;
        atable[0][29] = 29;
        atable[0][30] = 30;
        atable[0][31] = 31;
    }

    static {
        // Row 1 flips the lowest bit: an even b gives b + 1 and an odd b gives b - 1. For example,
        // atable[1][6] is 7 and atable[1][7] is 6, so adding 1 twice returns the starting value.
        atable[1][0] = 1;
        atable[1][1] = 0;
        atable[1][2] = 3;
        atable[1][3] = 2;
        atable[1][4] = 5;
        atable[1][5] = 4;
        atable[1][6] = 7;
        atable[1][7] = 6;
        atable[1][8] = 9;
        atable[1][9] = 8;
        atable[1][10] = 11;
        atable[1][11] = 10;
        atable[1][12] = 13;
        atable[1][13] = 12;
        atable[1][14] = 15;
        atable[1][15] = 14;
        atable[1][16] = 17;
        atable[1][17] = 16;
        atable[1][18] = 19;
        atable[1][19] = 18;
        atable[1][20] = 21;
        atable[1][21] = 20;
        atable[1][22] = 23;
        atable[1][23] = 22;
        atable[1][24] = 25;
        atable[1][25] = 24;
        atable[1][26] = 27;
        atable[1][27] = 26;
        atable[1][28] = 29;
        atable[1][29] = 28;
        atable[1][30] = 31;
        atable[1][31] = 30;
    }

    static {
        // Row 2 flips the second bit: atable[2][5] is 7 and atable[2][6] is 4. Entries swap in
        // pairs, so adding 2 twice undoes itself.
        atable[2][0] = 2;
        atable[2][1] = 3;
        atable[2][2] = 0;
        atable[2][3] = 1;
        atable[2][4] = 6;
        atable[2][5] = 7;
        atable[2][6] = 4;
        atable[2][7] = 5;
        atable[2][8] = 10;
        atable[2][9] = 11;
        atable[2][10] = 8;
        atable[2][11] = 9;
        atable[2][12] = 14;
        atable[2][13] = 15;
        atable[2][14] = 12;
        atable[2][15] = 13;
        atable[2][16] = 18;
        atable[2][17] = 19;
        atable[2][18] = 16;
        atable[2][19] = 17;
        atable[2][20] = 22;
        atable[2][21] = 23;
        atable[2][22] = 20;
        atable[2][23] = 21;
        atable[2][24] = 26;
        atable[2][25] = 27;
        atable[2][26] = 24;
        atable[2][27] = 25;
        atable[2][28] = 30;
        atable[2][29] = 31;
        atable[2][30] = 28;
        atable[2][31] = 29;
    }

    static {
        // Row 3 flips the two low bits together. For example, atable[3][9] is 10 (01001 becomes
        // 01010), and atable[3][3] is 0, as on each diagonal entry.
        atable[3][0] = 3;
        atable[3][1] = 2;
        atable[3][2] = 1;
        atable[3][3] = 0;
        atable[3][4] = 7;
        atable[3][5] = 6;
        atable[3][6] = 5;
        atable[3][7] = 4;
        atable[3][8] = 11;
        atable[3][9] = 10;
        atable[3][10] = 9;
        atable[3][11] = 8;
        atable[3][12] = 15;
        atable[3][13] = 14;
        atable[3][14] = 13;
        atable[3][15] = 12;
        atable[3][16] = 19;
        atable[3][17] = 18;
        atable[3][18] = 17;
        atable[3][19] = 16;
        atable[3][20] = 23;
        atable[3][21] = 22;
        atable[3][22] = 21;
        atable[3][23] = 20;
        atable[3][24] = 27;
        atable[3][25] = 26;
        atable[3][26] = 25;
        atable[3][27] = 24;
        atable[3][28] = 31;
        atable[3][29] = 30;
        atable[3][30] = 29;
        atable[3][31] = 28;
    }

    static {
        // Row 4: atable[4][12] is 8 because both values have the 4 bit set and it cancels, whereas
        // atable[4][8] is 12 because the bit is added.
        atable[4][0] = 4;
        atable[4][1] = 5;
        atable[4][2] = 6;
        atable[4][3] = 7;
        atable[4][4] = 0;
        atable[4][5] = 1;
        atable[4][6] = 2;
        atable[4][7] = 3;
        atable[4][8] = 12;
        atable[4][9] = 13;
        atable[4][10] = 14;
        atable[4][11] = 15;
        atable[4][12] = 8;
        atable[4][13] = 9;
        atable[4][14] = 10;
        atable[4][15] = 11;
        atable[4][16] = 20;
        atable[4][17] = 21;
        atable[4][18] = 22;
        atable[4][19] = 23;
        atable[4][20] = 16;
        atable[4][21] = 17;
        atable[4][22] = 18;
        atable[4][23] = 19;
        atable[4][24] = 28;
        atable[4][25] = 29;
        atable[4][26] = 30;
        atable[4][27] = 31;
        atable[4][28] = 24;
        atable[4][29] = 25;
        atable[4][30] = 26;
        atable[4][31] = 27;
    }

    static {
        // Row 5 holds the example from the field comment, atable[5][3] = 6. The result is an
        // exclusive or with no carry, so it stays within 0 to 31.
        atable[5][0] = 5;
        atable[5][1] = 4;
        atable[5][2] = 7;
        atable[5][3] = 6;
        atable[5][4] = 1;
        atable[5][5] = 0;
        atable[5][6] = 3;
        atable[5][7] = 2;
        atable[5][8] = 13;
        atable[5][9] = 12;
        atable[5][10] = 15;
        atable[5][11] = 14;
        atable[5][12] = 9;
        atable[5][13] = 8;
        atable[5][14] = 11;
        atable[5][15] = 10;
        atable[5][16] = 21;
        atable[5][17] = 20;
        atable[5][18] = 23;
        atable[5][19] = 22;
        atable[5][20] = 17;
        atable[5][21] = 16;
        atable[5][22] = 19;
        atable[5][23] = 18;
        atable[5][24] = 29;
        atable[5][25] = 28;
        atable[5][26] = 31;
        atable[5][27] = 30;
        atable[5][28] = 25;
        atable[5][29] = 24;
        atable[5][30] = 27;
        atable[5][31] = 26;
    }

    static {
        // Row 6: atable[6][10] is 12 (00110 with 01010 gives 01100). Swapping the arguments gives
        // the same value, since atable[10][6] is also 12.
        atable[6][0] = 6;
        atable[6][1] = 7;
        atable[6][2] = 4;
        atable[6][3] = 5;
        atable[6][4] = 2;
        atable[6][5] = 3;
        atable[6][6] = 0;
        atable[6][7] = 1;
        atable[6][8] = 14;
        atable[6][9] = 15;
        atable[6][10] = 12;
        atable[6][11] = 13;
        atable[6][12] = 10;
        atable[6][13] = 11;
        atable[6][14] = 8;
        atable[6][15] = 9;
        atable[6][16] = 22;
        atable[6][17] = 23;
        atable[6][18] = 20;
        atable[6][19] = 21;
        atable[6][20] = 18;
        atable[6][21] = 19;
        atable[6][22] = 16;
        atable[6][23] = 17;
        atable[6][24] = 30;
        atable[6][25] = 31;
        atable[6][26] = 28;
        atable[6][27] = 29;
        atable[6][28] = 26;
        atable[6][29] = 27;
        atable[6][30] = 24;
        atable[6][31] = 25;
    }

    static {
        // Row 7 reverses each aligned block of eight values: columns 0 to 7 hold 7 down to 0, and
        // columns 8 to 15 hold 15 down to 8.
        atable[7][0] = 7;
        atable[7][1] = 6;
        atable[7][2] = 5;
        atable[7][3] = 4;
        atable[7][4] = 3;
        atable[7][5] = 2;
        atable[7][6] = 1;
        atable[7][7] = 0;
        atable[7][8] = 15;
        atable[7][9] = 14;
        atable[7][10] = 13;
        atable[7][11] = 12;
        atable[7][12] = 11;
        atable[7][13] = 10;
        atable[7][14] = 9;
        atable[7][15] = 8;
        atable[7][16] = 23;
        atable[7][17] = 22;
        atable[7][18] = 21;
        atable[7][19] = 20;
        atable[7][20] = 19;
        atable[7][21] = 18;
        atable[7][22] = 17;
        atable[7][23] = 16;
        atable[7][24] = 31;
        atable[7][25] = 30;
        atable[7][26] = 29;
        atable[7][27] = 28;
        atable[7][28] = 27;
        atable[7][29] = 26;
        atable[7][30] = 25;
        atable[7][31] = 24;
    }

    static {
        // Row 8 swaps the 0 to 7 and 8 to 15 halves of each block of sixteen. For example,
        // atable[8][3] is 11 and atable[8][20] is 28.
        atable[8][0] = 8;
        atable[8][1] = 9;
        atable[8][2] = 10;
        atable[8][3] = 11;
        atable[8][4] = 12;
        atable[8][5] = 13;
        atable[8][6] = 14;
        atable[8][7] = 15;
        atable[8][8] = 0;
        atable[8][9] = 1;
        atable[8][10] = 2;
        atable[8][11] = 3;
        atable[8][12] = 4;
        atable[8][13] = 5;
        atable[8][14] = 6;
        atable[8][15] = 7;
        atable[8][16] = 24;
        atable[8][17] = 25;
        atable[8][18] = 26;
        atable[8][19] = 27;
        atable[8][20] = 28;
        atable[8][21] = 29;
        atable[8][22] = 30;
        atable[8][23] = 31;
        atable[8][24] = 16;
        atable[8][25] = 17;
        atable[8][26] = 18;
        atable[8][27] = 19;
        atable[8][28] = 20;
        atable[8][29] = 21;
        atable[8][30] = 22;
        atable[8][31] = 23;
    }

    static {
        // Row 9: atable[9][9] is 0 and atable[9][8] is 1, since 9 and 8 differ only in the lowest
        // bit.
        atable[9][0] = 9;
        atable[9][1] = 8;
        atable[9][2] = 11;
        atable[9][3] = 10;
        atable[9][4] = 13;
        atable[9][5] = 12;
        atable[9][6] = 15;
        atable[9][7] = 14;
        atable[9][8] = 1;
        atable[9][9] = 0;
        atable[9][10] = 3;
        atable[9][11] = 2;
        atable[9][12] = 5;
        atable[9][13] = 4;
        atable[9][14] = 7;
        atable[9][15] = 6;
        atable[9][16] = 25;
        atable[9][17] = 24;
        atable[9][18] = 27;
        atable[9][19] = 26;
        atable[9][20] = 29;
        atable[9][21] = 28;
        atable[9][22] = 31;
        atable[9][23] = 30;
        atable[9][24] = 17;
        atable[9][25] = 16;
        atable[9][26] = 19;
        atable[9][27] = 18;
        atable[9][28] = 21;
        atable[9][29] = 20;
        atable[9][30] = 23;
        atable[9][31] = 22;
    }

    static {
        // Row 10: atable[10][15] is 5 and atable[5][15] is 10, so adding 15 twice returns the
        // starting value.
        atable[10][0] = 10;
        atable[10][1] = 11;
        atable[10][2] = 8;
        atable[10][3] = 9;
        atable[10][4] = 14;
        atable[10][5] = 15;
        atable[10][6] = 12;
        atable[10][7] = 13;
        atable[10][8] = 2;
        atable[10][9] = 3;
        atable[10][10] = 0;
        atable[10][11] = 1;
        atable[10][12] = 6;
        atable[10][13] = 7;
        atable[10][14] = 4;
        atable[10][15] = 5;
        atable[10][16] = 26;
        atable[10][17] = 27;
        atable[10][18] = 24;
        atable[10][19] = 25;
        atable[10][20] = 30;
        atable[10][21] = 31;
        atable[10][22] = 28;
        atable[10][23] = 29;
        atable[10][24] = 18;
        atable[10][25] = 19;
        atable[10][26] = 16;
        atable[10][27] = 17;
        atable[10][28] = 22;
        atable[10][29] = 23;
        atable[10][30] = 20;
        atable[10][31] = 21;
    }

    static {
        // Row 11: atable[11][16] is 27. For values below 16, adding 16 only sets the top bit, so
        // the result matches ordinary addition.
        atable[11][0] = 11;
        atable[11][1] = 10;
        atable[11][2] = 9;
        atable[11][3] = 8;
        atable[11][4] = 15;
        atable[11][5] = 14;
        atable[11][6] = 13;
        atable[11][7] = 12;
        atable[11][8] = 3;
        atable[11][9] = 2;
        atable[11][10] = 1;
        atable[11][11] = 0;
        atable[11][12] = 7;
        atable[11][13] = 6;
        atable[11][14] = 5;
        atable[11][15] = 4;
        atable[11][16] = 27;
        atable[11][17] = 26;
        atable[11][18] = 25;
        atable[11][19] = 24;
        atable[11][20] = 31;
        atable[11][21] = 30;
        atable[11][22] = 29;
        atable[11][23] = 28;
        atable[11][24] = 19;
        atable[11][25] = 18;
        atable[11][26] = 17;
        atable[11][27] = 16;
        atable[11][28] = 23;
        atable[11][29] = 22;
        atable[11][30] = 21;
        atable[11][31] = 20;
    }

    static {
        // Row 12: atable[12][20] is 24 (01100 with 10100 gives 11000). Ordinary addition would
        // give 32, which is outside the table range.
        atable[12][0] = 12;
        atable[12][1] = 13;
        atable[12][2] = 14;
        atable[12][3] = 15;
        atable[12][4] = 8;
        atable[12][5] = 9;
        atable[12][6] = 10;
        atable[12][7] = 11;
        atable[12][8] = 4;
        atable[12][9] = 5;
        atable[12][10] = 6;
        atable[12][11] = 7;
        atable[12][12] = 0;
        atable[12][13] = 1;
        atable[12][14] = 2;
        atable[12][15] = 3;
        atable[12][16] = 28;
        atable[12][17] = 29;
        atable[12][18] = 30;
        atable[12][19] = 31;
        atable[12][20] = 24;
        atable[12][21] = 25;
        atable[12][22] = 26;
        atable[12][23] = 27;
        atable[12][24] = 20;
        atable[12][25] = 21;
        atable[12][26] = 22;
        atable[12][27] = 23;
        atable[12][28] = 16;
        atable[12][29] = 17;
        atable[12][30] = 18;
        atable[12][31] = 19;
    }

    static {
        // Row 13: atable[13][29] is 16 and atable[13][12] is 1, so the shared bits cancel and only
        // the differing bits remain.
        atable[13][0] = 13;
        atable[13][1] = 12;
        atable[13][2] = 15;
        atable[13][3] = 14;
        atable[13][4] = 9;
        atable[13][5] = 8;
        atable[13][6] = 11;
        atable[13][7] = 10;
        atable[13][8] = 5;
        atable[13][9] = 4;
        atable[13][10] = 7;
        atable[13][11] = 6;
        atable[13][12] = 1;
        atable[13][13] = 0;
        atable[13][14] = 3;
        atable[13][15] = 2;
        atable[13][16] = 29;
        atable[13][17] = 28;
        atable[13][18] = 31;
        atable[13][19] = 30;
        atable[13][20] = 25;
        atable[13][21] = 24;
        atable[13][22] = 27;
        atable[13][23] = 26;
        atable[13][24] = 21;
        atable[13][25] = 20;
        atable[13][26] = 23;
        atable[13][27] = 22;
        atable[13][28] = 17;
        atable[13][29] = 16;
        atable[13][30] = 19;
        atable[13][31] = 18;
    }

    static {
        // Row 14: atable[14][15] is 1 and atable[14][17] is 31, since 01110 and 10001 share no
        // bits.
        atable[14][0] = 14;
        atable[14][1] = 15;
        atable[14][2] = 12;
        atable[14][3] = 13;
        atable[14][4] = 10;
        atable[14][5] = 11;
        atable[14][6] = 8;
        atable[14][7] = 9;
        atable[14][8] = 6;
        atable[14][9] = 7;
        atable[14][10] = 4;
        atable[14][11] = 5;
        atable[14][12] = 2;
        atable[14][13] = 3;
        atable[14][14] = 0;
        atable[14][15] = 1;
        atable[14][16] = 30;
        atable[14][17] = 31;
        atable[14][18] = 28;
        atable[14][19] = 29;
        atable[14][20] = 26;
        atable[14][21] = 27;
        atable[14][22] = 24;
        atable[14][23] = 25;
        atable[14][24] = 22;
        atable[14][25] = 23;
        atable[14][26] = 20;
        atable[14][27] = 21;
        atable[14][28] = 18;
        atable[14][29] = 19;
        atable[14][30] = 16;
        atable[14][31] = 17;
    }

    static {
        // Row 15 complements the low four bits: for b below 16 the entry is 15 - b, so
        // atable[15][3] is 12. atable[15][16] is 31.
        atable[15][0] = 15;
        atable[15][1] = 14;
        atable[15][2] = 13;
        atable[15][3] = 12;
        atable[15][4] = 11;
        atable[15][5] = 10;
        atable[15][6] = 9;
        atable[15][7] = 8;
        atable[15][8] = 7;
        atable[15][9] = 6;
        atable[15][10] = 5;
        atable[15][11] = 4;
        atable[15][12] = 3;
        atable[15][13] = 2;
        atable[15][14] = 1;
        atable[15][15] = 0;
        atable[15][16] = 31;
        atable[15][17] = 30;
        atable[15][18] = 29;
        atable[15][19] = 28;
        atable[15][20] = 27;
        atable[15][21] = 26;
        atable[15][22] = 25;
        atable[15][23] = 24;
        atable[15][24] = 23;
        atable[15][25] = 22;
        atable[15][26] = 21;
        atable[15][27] = 20;
        atable[15][28] = 19;
        atable[15][29] = 18;
        atable[15][30] = 17;
        atable[15][31] = 16;
    }

    static {
        // Row 16 toggles the top bit: values below 16 rise by 16 and values from 16 up fall by 16.
        // For example, atable[16][21] is 5.
        atable[16][0] = 16;
        atable[16][1] = 17;
        atable[16][2] = 18;
        atable[16][3] = 19;
        atable[16][4] = 20;
        atable[16][5] = 21;
        atable[16][6] = 22;
        atable[16][7] = 23;
        atable[16][8] = 24;
        atable[16][9] = 25;
        atable[16][10] = 26;
        atable[16][11] = 27;
        atable[16][12] = 28;
        atable[16][13] = 29;
        atable[16][14] = 30;
        atable[16][15] = 31;
        atable[16][16] = 0;
        atable[16][17] = 1;
        atable[16][18] = 2;
        atable[16][19] = 3;
        atable[16][20] = 4;
        atable[16][21] = 5;
        atable[16][22] = 6;
        atable[16][23] = 7;
        atable[16][24] = 8;
        atable[16][25] = 9;
        atable[16][26] = 10;
        atable[16][27] = 11;
        atable[16][28] = 12;
        atable[16][29] = 13;
        atable[16][30] = 14;
        atable[16][31] = 15;
    }

    static {
        // Row 17: atable[17][1] is 16 and atable[17][16] is 1, because 17 has both of those bits
        // set and the matching bit cancels.
        atable[17][0] = 17;
        atable[17][1] = 16;
        atable[17][2] = 19;
        atable[17][3] = 18;
        atable[17][4] = 21;
        atable[17][5] = 20;
        atable[17][6] = 23;
        atable[17][7] = 22;
        atable[17][8] = 25;
        atable[17][9] = 24;
        atable[17][10] = 27;
        atable[17][11] = 26;
        atable[17][12] = 29;
        atable[17][13] = 28;
        atable[17][14] = 31;
        atable[17][15] = 30;
        atable[17][16] = 1;
        atable[17][17] = 0;
        atable[17][18] = 3;
        atable[17][19] = 2;
        atable[17][20] = 5;
        atable[17][21] = 4;
        atable[17][22] = 7;
        atable[17][23] = 6;
        atable[17][24] = 9;
        atable[17][25] = 8;
        atable[17][26] = 11;
        atable[17][27] = 10;
        atable[17][28] = 13;
        atable[17][29] = 12;
        atable[17][30] = 15;
        atable[17][31] = 14;
    }

    static {
        // Row 18: atable[18][2] is 16 and atable[18][9] is 27 (10010 with 01001 gives 11011).
        atable[18][0] = 18;
        atable[18][1] = 19;
        atable[18][2] = 16;
        atable[18][3] = 17;
        atable[18][4] = 22;
        atable[18][5] = 23;
        atable[18][6] = 20;
        atable[18][7] = 21;
        atable[18][8] = 26;
        atable[18][9] = 27;
        atable[18][10] = 24;
        atable[18][11] = 25;
        atable[18][12] = 30;
        atable[18][13] = 31;
        atable[18][14] = 28;
        atable[18][15] = 29;
        atable[18][16] = 2;
        atable[18][17] = 3;
        atable[18][18] = 0;
        atable[18][19] = 1;
        atable[18][20] = 6;
        atable[18][21] = 7;
        atable[18][22] = 4;
        atable[18][23] = 5;
        atable[18][24] = 10;
        atable[18][25] = 11;
        atable[18][26] = 8;
        atable[18][27] = 9;
        atable[18][28] = 14;
        atable[18][29] = 15;
        atable[18][30] = 12;
        atable[18][31] = 13;
    }

    static {
        // Row 19: atable[19][18] is 1 and atable[19][4] is 23, since 19 does not have the 4 bit
        // set.
        atable[19][0] = 19;
        atable[19][1] = 18;
        atable[19][2] = 17;
        atable[19][3] = 16;
        atable[19][4] = 23;
        atable[19][5] = 22;
        atable[19][6] = 21;
        atable[19][7] = 20;
        atable[19][8] = 27;
        atable[19][9] = 26;
        atable[19][10] = 25;
        atable[19][11] = 24;
        atable[19][12] = 31;
        atable[19][13] = 30;
        atable[19][14] = 29;
        atable[19][15] = 28;
        atable[19][16] = 3;
        atable[19][17] = 2;
        atable[19][18] = 1;
        atable[19][19] = 0;
        atable[19][20] = 7;
        atable[19][21] = 6;
        atable[19][22] = 5;
        atable[19][23] = 4;
        atable[19][24] = 11;
        atable[19][25] = 10;
        atable[19][26] = 9;
        atable[19][27] = 8;
        atable[19][28] = 15;
        atable[19][29] = 14;
        atable[19][30] = 13;
        atable[19][31] = 12;
    }

    static {
        // Row 20: atable[20][5] is 17 and atable[20][20] is 0, so any value added to itself
        // cancels.
        atable[20][0] = 20;
        atable[20][1] = 21;
        atable[20][2] = 22;
        atable[20][3] = 23;
        atable[20][4] = 16;
        atable[20][5] = 17;
        atable[20][6] = 18;
        atable[20][7] = 19;
        atable[20][8] = 28;
        atable[20][9] = 29;
        atable[20][10] = 30;
        atable[20][11] = 31;
        atable[20][12] = 24;
        atable[20][13] = 25;
        atable[20][14] = 26;
        atable[20][15] = 27;
        atable[20][16] = 4;
        atable[20][17] = 5;
        atable[20][18] = 6;
        atable[20][19] = 7;
        atable[20][20] = 0;
        atable[20][21] = 1;
        atable[20][22] = 2;
        atable[20][23] = 3;
        atable[20][24] = 12;
        atable[20][25] = 13;
        atable[20][26] = 14;
        atable[20][27] = 15;
        atable[20][28] = 8;
        atable[20][29] = 9;
        atable[20][30] = 10;
        atable[20][31] = 11;
    }

    static {
        // Row 21: atable[21][10] is 31, because 21 and 10 share no bits, so the exclusive or
        // equals their ordinary sum.
        atable[21][0] = 21;
        atable[21][1] = 20;
        atable[21][2] = 23;
        atable[21][3] = 22;
        atable[21][4] = 17;
        atable[21][5] = 16;
        atable[21][6] = 19;
        atable[21][7] = 18;
        atable[21][8] = 29;
        atable[21][9] = 28;
        atable[21][10] = 31;
        atable[21][11] = 30;
        atable[21][12] = 25;
        atable[21][13] = 24;
        atable[21][14] = 27;
        atable[21][15] = 26;
        atable[21][16] = 5;
        atable[21][17] = 4;
        atable[21][18] = 7;
        atable[21][19] = 6;
        atable[21][20] = 1;
        atable[21][21] = 0;
        atable[21][22] = 3;
        atable[21][23] = 2;
        atable[21][24] = 13;
        atable[21][25] = 12;
        atable[21][26] = 15;
        atable[21][27] = 14;
        atable[21][28] = 9;
        atable[21][29] = 8;
        atable[21][30] = 11;
        atable[21][31] = 10;
    }

    static {
        // Row 22: atable[22][9] is 31, since 10110 and 01001 are complements, and atable[22][22]
        // is 0.
        atable[22][0] = 22;
        atable[22][1] = 23;
        atable[22][2] = 20;
        atable[22][3] = 21;
        atable[22][4] = 18;
        atable[22][5] = 19;
        atable[22][6] = 16;
        atable[22][7] = 17;
        atable[22][8] = 30;
        atable[22][9] = 31;
        atable[22][10] = 28;
        atable[22][11] = 29;
        atable[22][12] = 26;
        atable[22][13] = 27;
        atable[22][14] = 24;
        atable[22][15] = 25;
        atable[22][16] = 6;
        atable[22][17] = 7;
        atable[22][18] = 4;
        atable[22][19] = 5;
        atable[22][20] = 2;
        atable[22][21] = 3;
        atable[22][22] = 0;
        atable[22][23] = 1;
        atable[22][24] = 14;
        atable[22][25] = 15;
        atable[22][26] = 12;
        atable[22][27] = 13;
        atable[22][28] = 10;
        atable[22][29] = 11;
        atable[22][30] = 8;
        atable[22][31] = 9;
    }

    static {
        // Row 23: atable[23][8] is 31 and atable[23][24] is 15 (10111 with 11000 gives 01111).
        atable[23][0] = 23;
        atable[23][1] = 22;
        atable[23][2] = 21;
        atable[23][3] = 20;
        atable[23][4] = 19;
        atable[23][5] = 18;
        atable[23][6] = 17;
        atable[23][7] = 16;
        atable[23][8] = 31;
        atable[23][9] = 30;
        atable[23][10] = 29;
        atable[23][11] = 28;
        atable[23][12] = 27;
        atable[23][13] = 26;
        atable[23][14] = 25;
        atable[23][15] = 24;
        atable[23][16] = 7;
        atable[23][17] = 6;
        atable[23][18] = 5;
        atable[23][19] = 4;
        atable[23][20] = 3;
        atable[23][21] = 2;
        atable[23][22] = 1;
        atable[23][23] = 0;
        atable[23][24] = 15;
        atable[23][25] = 14;
        atable[23][26] = 13;
        atable[23][27] = 12;
        atable[23][28] = 11;
        atable[23][29] = 10;
        atable[23][30] = 9;
        atable[23][31] = 8;
    }

    static {
        // Row 24: atable[24][7] is 31 and atable[24][25] is 1, since those two values differ only
        // in the lowest bit.
        atable[24][0] = 24;
        atable[24][1] = 25;
        atable[24][2] = 26;
        atable[24][3] = 27;
        atable[24][4] = 28;
        atable[24][5] = 29;
        atable[24][6] = 30;
        atable[24][7] = 31;
        atable[24][8] = 16;
        atable[24][9] = 17;
        atable[24][10] = 18;
        atable[24][11] = 19;
        atable[24][12] = 20;
        atable[24][13] = 21;
        atable[24][14] = 22;
        atable[24][15] = 23;
        atable[24][16] = 8;
        atable[24][17] = 9;
        atable[24][18] = 10;
        atable[24][19] = 11;
        atable[24][20] = 12;
        atable[24][21] = 13;
        atable[24][22] = 14;
        atable[24][23] = 15;
        atable[24][24] = 0;
        atable[24][25] = 1;
        atable[24][26] = 2;
        atable[24][27] = 3;
        atable[24][28] = 4;
        atable[24][29] = 5;
        atable[24][30] = 6;
        atable[24][31] = 7;
    }

    static {
        // Row 25: atable[25][6] is 31 and atable[25][16] is 9, because the top bit of 25 cancels.
        atable[25][0] = 25;
        atable[25][1] = 24;
        atable[25][2] = 27;
        atable[25][3] = 26;
        atable[25][4] = 29;
        atable[25][5] = 28;
        atable[25][6] = 31;
        atable[25][7] = 30;
        atable[25][8] = 17;
        atable[25][9] = 16;
        atable[25][10] = 19;
        atable[25][11] = 18;
        atable[25][12] = 21;
        atable[25][13] = 20;
        atable[25][14] = 23;
        atable[25][15] = 22;
        atable[25][16] = 9;
        atable[25][17] = 8;
        atable[25][18] = 11;
        atable[25][19] = 10;
        atable[25][20] = 13;
        atable[25][21] = 12;
        atable[25][22] = 15;
        atable[25][23] = 14;
        atable[25][24] = 1;
        atable[25][25] = 0;
        atable[25][26] = 3;
        atable[25][27] = 2;
        atable[25][28] = 5;
        atable[25][29] = 4;
        atable[25][30] = 7;
        atable[25][31] = 6;
    }

    static {
        // Row 26: atable[26][5] is 31 and atable[26][10] is 16, because bits 8 and 2 cancel and
        // the 16 bit remains.
        atable[26][0] = 26;
        atable[26][1] = 27;
        atable[26][2] = 24;
        atable[26][3] = 25;
        atable[26][4] = 30;
        atable[26][5] = 31;
        atable[26][6] = 28;
        atable[26][7] = 29;
        atable[26][8] = 18;
        atable[26][9] = 19;
        atable[26][10] = 16;
        atable[26][11] = 17;
        atable[26][12] = 22;
        atable[26][13] = 23;
        atable[26][14] = 20;
        atable[26][15] = 21;
        atable[26][16] = 10;
        atable[26][17] = 11;
        atable[26][18] = 8;
        atable[26][19] = 9;
        atable[26][20] = 14;
        atable[26][21] = 15;
        atable[26][22] = 12;
        atable[26][23] = 13;
        atable[26][24] = 2;
        atable[26][25] = 3;
        atable[26][26] = 0;
        atable[26][27] = 1;
        atable[26][28] = 6;
        atable[26][29] = 7;
        atable[26][30] = 4;
        atable[26][31] = 5;
    }

    static {
        // Row 27: atable[27][4] is 31 and atable[27][11] is 16 (11011 with 01011 gives 10000).
        atable[27][0] = 27;
        atable[27][1] = 26;
        atable[27][2] = 25;
        atable[27][3] = 24;
        atable[27][4] = 31;
        atable[27][5] = 30;
        atable[27][6] = 29;
        atable[27][7] = 28;
        atable[27][8] = 19;
        atable[27][9] = 18;
        atable[27][10] = 17;
        atable[27][11] = 16;
        atable[27][12] = 23;
        atable[27][13] = 22;
        atable[27][14] = 21;
        atable[27][15] = 20;
        atable[27][16] = 11;
        atable[27][17] = 10;
        atable[27][18] = 9;
        atable[27][19] = 8;
        atable[27][20] = 15;
        atable[27][21] = 14;
        atable[27][22] = 13;
        atable[27][23] = 12;
        atable[27][24] = 3;
        atable[27][25] = 2;
        atable[27][26] = 1;
        atable[27][27] = 0;
        atable[27][28] = 7;
        atable[27][29] = 6;
        atable[27][30] = 5;
        atable[27][31] = 4;
    }

    static {
        // Row 28: atable[28][3] is 31 and atable[28][12] is 16, because the shared 8 and 4 bits
        // cancel.
        atable[28][0] = 28;
        atable[28][1] = 29;
        atable[28][2] = 30;
        atable[28][3] = 31;
        atable[28][4] = 24;
        atable[28][5] = 25;
        atable[28][6] = 26;
        atable[28][7] = 27;
        atable[28][8] = 20;
        atable[28][9] = 21;
        atable[28][10] = 22;
        atable[28][11] = 23;
        atable[28][12] = 16;
        atable[28][13] = 17;
        atable[28][14] = 18;
        atable[28][15] = 19;
        atable[28][16] = 12;
        atable[28][17] = 13;
        atable[28][18] = 14;
        atable[28][19] = 15;
        atable[28][20] = 8;
        atable[28][21] = 9;
        atable[28][22] = 10;
        atable[28][23] = 11;
        atable[28][24] = 4;
        atable[28][25] = 5;
        atable[28][26] = 6;
        atable[28][27] = 7;
        atable[28][28] = 0;
        atable[28][29] = 1;
        atable[28][30] = 2;
        atable[28][31] = 3;
    }

    static {
        // Row 29: atable[29][2] is 31 and atable[29][13] is 16, because the shared 8, 4 and 1 bits
        // cancel.
        atable[29][0] = 29;
        atable[29][1] = 28;
        atable[29][2] = 31;
        atable[29][3] = 30;
        atable[29][4] = 25;
        atable[29][5] = 24;
        atable[29][6] = 27;
        atable[29][7] = 26;
        atable[29][8] = 21;
        atable[29][9] = 20;
        atable[29][10] = 23;
        atable[29][11] = 22;
        atable[29][12] = 17;
        atable[29][13] = 16;
        atable[29][14] = 19;
        atable[29][15] = 18;
        atable[29][16] = 13;
        atable[29][17] = 12;
        atable[29][18] = 15;
        atable[29][19] = 14;
        atable[29][20] = 9;
        atable[29][21] = 8;
        atable[29][22] = 11;
        atable[29][23] = 10;
        atable[29][24] = 5;
        atable[29][25] = 4;
        atable[29][26] = 7;
        atable[29][27] = 6;
        atable[29][28] = 1;
        atable[29][29] = 0;
        atable[29][30] = 3;
        atable[29][31] = 2;
    }

    static {
        // Row 30: atable[30][1] is 31 and atable[30][14] is 16, because the shared 8, 4 and 2 bits
        // cancel.
        atable[30][0] = 30;
        atable[30][1] = 31;
        atable[30][2] = 28;
        atable[30][3] = 29;
        atable[30][4] = 26;
        atable[30][5] = 27;
        atable[30][6] = 24;
        atable[30][7] = 25;
        atable[30][8] = 22;
        atable[30][9] = 23;
        atable[30][10] = 20;
        atable[30][11] = 21;
        atable[30][12] = 18;
        atable[30][13] = 19;
        atable[30][14] = 16;
        atable[30][15] = 17;
        atable[30][16] = 14;
        atable[30][17] = 15;
        atable[30][18] = 12;
        atable[30][19] = 13;
        atable[30][20] = 10;
        atable[30][21] = 11;
        atable[30][22] = 8;
        atable[30][23] = 9;
        atable[30][24] = 6;
        atable[30][25] = 7;
        atable[30][26] = 4;
        atable[30][27] = 5;
        atable[30][28] = 2;
        atable[30][29] = 3;
        atable[30][30] = 0;
        atable[30][31] = 1;
    }

    static {
        // Row 31 complements all five bits, so the entry is 31 - b; for example, atable[31][10] is
        // 21. This block completes the addition table.
        atable[31][0] = 31;
        atable[31][1] = 30;
        atable[31][2] = 29;
        atable[31][3] = 28;
        atable[31][4] = 27;
        atable[31][5] = 26;
        atable[31][6] = 25;
        atable[31][7] = 24;
        atable[31][8] = 23;
        atable[31][9] = 22;
        atable[31][10] = 21;
        atable[31][11] = 20;
        atable[31][12] = 19;
        atable[31][13] = 18;
        atable[31][14] = 17;
        atable[31][15] = 16;
        atable[31][16] = 15;
        atable[31][17] = 14;
        atable[31][18] = 13;
        atable[31][19] = 12;
        atable[31][20] = 11;
        atable[31][21] = 10;
        atable[31][22] = 9;
        atable[31][23] = 8;
        atable[31][24] = 7;
        atable[31][25] = 6;
        atable[31][26] = 5;
        atable[31][27] = 4;
        atable[31][28] = 3;
        atable[31][29] = 2;
        atable[31][30] = 1;
        atable[31][31] = 0;
    }

    static {
        // Row 0: zero times any element is zero, so a zero entry in a matrix or vector adds
        // nothing to the product sums.
        mtable[0][0] = 0;
        mtable[0][1] = 0;
        mtable[0][2] = 0;
        mtable[0][3] = 0;
        mtable[0][4] = 0;
        mtable[0][5] = 0;
        mtable[0][6] = 0;
        mtable[0][7] = 0;
        mtable[0][8] = 0;
        mtable[0][9] = 0;
        mtable[0][10] = 0;
        mtable[0][11] = 0;
        mtable[0][12] = 0;
        mtable[0][13] = 0;
        mtable[0][14] = 0;
        mtable[0][15] = 0;
        mtable[0][16] = 0;
        mtable[0][17] = 0;
        mtable[0][18] = 0;
        mtable[0][19] = 0;
        mtable[0][20] = 0;
        mtable[0][21] = 0;
        mtable[0][22] = 0;
        mtable[0][23] = 0;
        mtable[0][24] = 0;
        mtable[0][25] = 0;
        mtable[0][26] = 0;
        mtable[0][27] = 0;
        mtable[0][28] = 0;
        mtable[0][29] = 0;
        mtable[0][30] = 0;
        mtable[0][31] = 0;
    }

    static {
        // Row 1 is the identity, mtable[1][b] = b. This is why multiplying by a matrix with 1 on
        // the diagonal returns the other operand.
        mtable[1][0] = 0;
        mtable[1][1] = 1;
        mtable[1][2] = 2;
        mtable[1][3] = 3;
        mtable[1][4] = 4;
        mtable[1][5] = 5;
        mtable[1][6] = 6;
        mtable[1][7] = 7;
        mtable[1][8] = 8;
        mtable[1][9] = 9;
        mtable[1][10] = 10;
        mtable[1][11] = 11;
        mtable[1][12] = 12;
        mtable[1][13] = 13;
        mtable[1][14] = 14;
        mtable[1][15] = 15;
        mtable[1][16] = 16;
        mtable[1][17] = 17;
        mtable[1][18] = 18;
        mtable[1][19] = 19;
        mtable[1][20] = 20;
        mtable[1][21] = 21;
        mtable[1][22] = 22;
        mtable[1][23] = 23;
        mtable[1][24] = 24;
        mtable[1][25] = 25;
        mtable[1][26] = 26;
        mtable[1][27] = 27;
        mtable[1][28] = 28;
        mtable[1][29] = 29;
        mtable[1][30] = 30;
        mtable[1][31] = 31;
    }

    static {
        // Row 2 doubles. Below 16 the product is 2b, so mtable[2][9] is 18. From 16 up, 2b - 32 is
        // combined with 5 through atable: 2 times 20 gives 8, and atable[8][5] = 13, which equals
        // mtable[2][20].
        mtable[2][0] = 0;
        mtable[2][1] = 2;
        mtable[2][2] = 4;
        mtable[2][3] = 6;
        mtable[2][4] = 8;
        mtable[2][5] = 10;
        mtable[2][6] = 12;
        mtable[2][7] = 14;
        mtable[2][8] = 16;
        mtable[2][9] = 18;
        mtable[2][10] = 20;
        mtable[2][11] = 22;
        mtable[2][12] = 24;
        mtable[2][13] = 26;
        mtable[2][14] = 28;
        mtable[2][15] = 30;
        mtable[2][16] = 5;
        mtable[2][17] = 7;
        mtable[2][18] = 1;
        mtable[2][19] = 3;
        mtable[2][20] = 13;
        mtable[2][21] = 15;
        mtable[2][22] = 9;
        mtable[2][23] = 11;
        mtable[2][24] = 21;
        mtable[2][25] = 23;
        mtable[2][26] = 17;
        mtable[2][27] = 19;
        mtable[2][28] = 29;
        mtable[2][29] = 31;
        mtable[2][30] = 25;
        mtable[2][31] = 27;
    }

    static {
        // Row 3 is row 2 plus row 1, so mtable[3][b] equals atable[mtable[2][b]][b]. For example,
        // mtable[2][16] = 5 and atable[5][16] = 21, which matches mtable[3][16]. mtable[3][28] is
        // 1, so 28 is the inverse of 3.
        mtable[3][0] = 0;
        mtable[3][1] = 3;
        mtable[3][2] = 6;
        mtable[3][3] = 5;
        mtable[3][4] = 12;
        mtable[3][5] = 15;
        mtable[3][6] = 10;
        mtable[3][7] = 9;
        mtable[3][8] = 24;
        mtable[3][9] = 27;
        mtable[3][10] = 30;
        mtable[3][11] = 29;
        mtable[3][12] = 20;
        mtable[3][13] = 23;
        mtable[3][14] = 18;
        mtable[3][15] = 17;
        mtable[3][16] = 21;
        mtable[3][17] = 22;
        mtable[3][18] = 19;
        mtable[3][19] = 16;
        mtable[3][20] = 25;
        mtable[3][21] = 26;
        mtable[3][22] = 31;
        mtable[3][23] = 28;
        mtable[3][24] = 13;
        mtable[3][25] = 14;
        mtable[3][26] = 11;
        mtable[3][27] = 8;
        mtable[3][28] = 1;
        mtable[3][29] = 2;
        mtable[3][30] = 7;
        mtable[3][31] = 4;
    }

    static {
        // Row 4 matches doubling twice: 2 times 8 is 16, and 2 times 16 wraps to 5, so
        // mtable[4][8] is 5. mtable[4][9] is 1, which is why minv[4] is 9.
        mtable[4][0] = 0;
        mtable[4][1] = 4;
        mtable[4][2] = 8;
        mtable[4][3] = 12;
        mtable[4][4] = 16;
        mtable[4][5] = 20;
        mtable[4][6] = 24;
        mtable[4][7] = 28;
        mtable[4][8] = 5;
        mtable[4][9] = 1;
        mtable[4][10] = 13;
        mtable[4][11] = 9;
        mtable[4][12] = 21;
        mtable[4][13] = 17;
        mtable[4][14] = 29;
        mtable[4][15] = 25;
        mtable[4][16] = 10;
        mtable[4][17] = 14;
        mtable[4][18] = 2;
        mtable[4][19] = 6;
        mtable[4][20] = 26;
        mtable[4][21] = 30;
        mtable[4][22] = 18;
        mtable[4][23] = 22;
        mtable[4][24] = 15;
        mtable[4][25] = 11;
        mtable[4][26] = 7;
        mtable[4][27] = 3;
        mtable[4][28] = 31;
        mtable[4][29] = 27;
        mtable[4][30] = 23;
        mtable[4][31] = 19;
    }

    static {
        // Row 5: mtable[5][23] is 1, so 5 and 23 are inverses, as minv[5] = 23 and minv[23] = 5
        // record. mtable[5][5] is 17.
        mtable[5][0] = 0;
        mtable[5][1] = 5;
        mtable[5][2] = 10;
        mtable[5][3] = 15;
        mtable[5][4] = 20;
        mtable[5][5] = 17;
        mtable[5][6] = 30;
        mtable[5][7] = 27;
        mtable[5][8] = 13;
        mtable[5][9] = 8;
        mtable[5][10] = 7;
        mtable[5][11] = 2;
        mtable[5][12] = 25;
        mtable[5][13] = 28;
        mtable[5][14] = 19;
        mtable[5][15] = 22;
        mtable[5][16] = 26;
        mtable[5][17] = 31;
        mtable[5][18] = 16;
        mtable[5][19] = 21;
        mtable[5][20] = 14;
        mtable[5][21] = 11;
        mtable[5][22] = 4;
        mtable[5][23] = 1;
        mtable[5][24] = 23;
        mtable[5][25] = 18;
        mtable[5][26] = 29;
        mtable[5][27] = 24;
        mtable[5][28] = 3;
        mtable[5][29] = 6;
        mtable[5][30] = 9;
        mtable[5][31] = 12;
    }

    static {
        // Row 6: mtable[6][14] is 1, matching minv[6]. Products commute: mtable[6][3] and
        // mtable[3][6] are both 10.
        mtable[6][0] = 0;
        mtable[6][1] = 6;
        mtable[6][2] = 12;
        mtable[6][3] = 10;
        mtable[6][4] = 24;
        mtable[6][5] = 30;
        mtable[6][6] = 20;
        mtable[6][7] = 18;
        mtable[6][8] = 21;
        mtable[6][9] = 19;
        mtable[6][10] = 25;
        mtable[6][11] = 31;
        mtable[6][12] = 13;
        mtable[6][13] = 11;
        mtable[6][14] = 1;
        mtable[6][15] = 7;
        mtable[6][16] = 15;
        mtable[6][17] = 9;
        mtable[6][18] = 3;
        mtable[6][19] = 5;
        mtable[6][20] = 23;
        mtable[6][21] = 17;
        mtable[6][22] = 27;
        mtable[6][23] = 29;
        mtable[6][24] = 26;
        mtable[6][25] = 28;
        mtable[6][26] = 22;
        mtable[6][27] = 16;
        mtable[6][28] = 2;
        mtable[6][29] = 4;
        mtable[6][30] = 14;
        mtable[6][31] = 8;
    }

    static {
        // Row 7: mtable[7][12] is 1, and mtable[7][4] is 28, the same as mtable[4][7].
        mtable[7][0] = 0;
        mtable[7][1] = 7;
        mtable[7][2] = 14;
        mtable[7][3] = 9;
        mtable[7][4] = 28;
        mtable[7][5] = 27;
        mtable[7][6] = 18;
        mtable[7][7] = 21;
        mtable[7][8] = 29;
        mtable[7][9] = 26;
        mtable[7][10] = 19;
        mtable[7][11] = 20;
        mtable[7][12] = 1;
        mtable[7][13] = 6;
        mtable[7][14] = 15;
        mtable[7][15] = 8;
        mtable[7][16] = 31;
        mtable[7][17] = 24;
        mtable[7][18] = 17;
        mtable[7][19] = 22;
        mtable[7][20] = 3;
        mtable[7][21] = 4;
        mtable[7][22] = 13;
        mtable[7][23] = 10;
        mtable[7][24] = 2;
        mtable[7][25] = 5;
        mtable[7][26] = 12;
        mtable[7][27] = 11;
        mtable[7][28] = 30;
        mtable[7][29] = 25;
        mtable[7][30] = 16;
        mtable[7][31] = 23;
    }

    static {
        // Row 8: mtable[8][22] is 1, and mtable[8][2] is 16, which is 2 times 8 with no wrap
        // because 8 is below 16.
        mtable[8][0] = 0;
        mtable[8][1] = 8;
        mtable[8][2] = 16;
        mtable[8][3] = 24;
        mtable[8][4] = 5;
        mtable[8][5] = 13;
        mtable[8][6] = 21;
        mtable[8][7] = 29;
        mtable[8][8] = 10;
        mtable[8][9] = 2;
        mtable[8][10] = 26;
        mtable[8][11] = 18;
        mtable[8][12] = 15;
        mtable[8][13] = 7;
        mtable[8][14] = 31;
        mtable[8][15] = 23;
        mtable[8][16] = 20;
        mtable[8][17] = 28;
        mtable[8][18] = 4;
        mtable[8][19] = 12;
        mtable[8][20] = 17;
        mtable[8][21] = 25;
        mtable[8][22] = 1;
        mtable[8][23] = 9;
        mtable[8][24] = 30;
        mtable[8][25] = 22;
        mtable[8][26] = 14;
        mtable[8][27] = 6;
        mtable[8][28] = 27;
        mtable[8][29] = 19;
        mtable[8][30] = 11;
        mtable[8][31] = 3;
    }

    static {
        // Row 9: mtable[9][4] is 1, mirroring row 4's entry, and mtable[9][8] is 2.
        mtable[9][0] = 0;
        mtable[9][1] = 9;
        mtable[9][2] = 18;
        mtable[9][3] = 27;
        mtable[9][4] = 1;
        mtable[9][5] = 8;
        mtable[9][6] = 19;
        mtable[9][7] = 26;
        mtable[9][8] = 2;
        mtable[9][9] = 11;
        mtable[9][10] = 16;
        mtable[9][11] = 25;
        mtable[9][12] = 3;
        mtable[9][13] = 10;
        mtable[9][14] = 17;
        mtable[9][15] = 24;
        mtable[9][16] = 4;
        mtable[9][17] = 13;
        mtable[9][18] = 22;
        mtable[9][19] = 31;
        mtable[9][20] = 5;
        mtable[9][21] = 12;
        mtable[9][22] = 23;
        mtable[9][23] = 30;
        mtable[9][24] = 6;
        mtable[9][25] = 15;
        mtable[9][26] = 20;
        mtable[9][27] = 29;
        mtable[9][28] = 7;
        mtable[9][29] = 14;
        mtable[9][30] = 21;
        mtable[9][31] = 28;
    }

    static {
        // Row 10: mtable[10][25] is 1, and mtable[10][2] is 20, which is plain doubling because 10
        // is below 16.
        mtable[10][0] = 0;
        mtable[10][1] = 10;
        mtable[10][2] = 20;
        mtable[10][3] = 30;
        mtable[10][4] = 13;
        mtable[10][5] = 7;
        mtable[10][6] = 25;
        mtable[10][7] = 19;
        mtable[10][8] = 26;
        mtable[10][9] = 16;
        mtable[10][10] = 14;
        mtable[10][11] = 4;
        mtable[10][12] = 23;
        mtable[10][13] = 29;
        mtable[10][14] = 3;
        mtable[10][15] = 9;
        mtable[10][16] = 17;
        mtable[10][17] = 27;
        mtable[10][18] = 5;
        mtable[10][19] = 15;
        mtable[10][20] = 28;
        mtable[10][21] = 22;
        mtable[10][22] = 8;
        mtable[10][23] = 2;
        mtable[10][24] = 11;
        mtable[10][25] = 1;
        mtable[10][26] = 31;
        mtable[10][27] = 21;
        mtable[10][28] = 6;
        mtable[10][29] = 12;
        mtable[10][30] = 18;
        mtable[10][31] = 24;
    }

    static {
        // Row 11: mtable[11][16] is 1, so 11 and 16 are inverses. mtable[11][11] is 15.
        mtable[11][0] = 0;
        mtable[11][1] = 11;
        mtable[11][2] = 22;
        mtable[11][3] = 29;
        mtable[11][4] = 9;
        mtable[11][5] = 2;
        mtable[11][6] = 31;
        mtable[11][7] = 20;
        mtable[11][8] = 18;
        mtable[11][9] = 25;
        mtable[11][10] = 4;
        mtable[11][11] = 15;
        mtable[11][12] = 27;
        mtable[11][13] = 16;
        mtable[11][14] = 13;
        mtable[11][15] = 6;
        mtable[11][16] = 1;
        mtable[11][17] = 10;
        mtable[11][18] = 23;
        mtable[11][19] = 28;
        mtable[11][20] = 8;
        mtable[11][21] = 3;
        mtable[11][22] = 30;
        mtable[11][23] = 21;
        mtable[11][24] = 19;
        mtable[11][25] = 24;
        mtable[11][26] = 5;
        mtable[11][27] = 14;
        mtable[11][28] = 26;
        mtable[11][29] = 17;
        mtable[11][30] = 12;
        mtable[11][31] = 7;
    }

    static {
        // Row 12: mtable[12][7] is 1, and mtable[12][2] is 24, which is plain doubling.
        mtable[12][0] = 0;
        mtable[12][1] = 12;
        mtable[12][2] = 24;
        mtable[12][3] = 20;
        mtable[12][4] = 21;
        mtable[12][5] = 25;
        mtable[12][6] = 13;
        mtable[12][7] = 1;
        mtable[12][8] = 15;
        mtable[12][9] = 3;
        mtable[12][10] = 23;
        mtable[12][11] = 27;
        mtable[12][12] = 26;
        mtable[12][13] = 22;
        mtable[12][14] = 2;
        mtable[12][15] = 14;
        mtable[12][16] = 30;
        mtable[12][17] = 18;
        mtable[12][18] = 6;
        mtable[12][19] = 10;
        mtable[12][20] = 11;
        mtable[12][21] = 7;
        mtable[12][22] = 19;
        mtable[12][23] = 31;
        mtable[12][24] = 17;
        mtable[12][25] = 29;
        mtable[12][26] = 9;
        mtable[12][27] = 5;
        mtable[12][28] = 4;
        mtable[12][29] = 8;
        mtable[12][30] = 28;
        mtable[12][31] = 16;
    }

    static {
        // Row 13: mtable[13][15] is 1, and mtable[13][13] is 27.
        mtable[13][0] = 0;
        mtable[13][1] = 13;
        mtable[13][2] = 26;
        mtable[13][3] = 23;
        mtable[13][4] = 17;
        mtable[13][5] = 28;
        mtable[13][6] = 11;
        mtable[13][7] = 6;
        mtable[13][8] = 7;
        mtable[13][9] = 10;
        mtable[13][10] = 29;
        mtable[13][11] = 16;
        mtable[13][12] = 22;
        mtable[13][13] = 27;
        mtable[13][14] = 12;
        mtable[13][15] = 1;
        mtable[13][16] = 14;
        mtable[13][17] = 3;
        mtable[13][18] = 20;
        mtable[13][19] = 25;
        mtable[13][20] = 31;
        mtable[13][21] = 18;
        mtable[13][22] = 5;
        mtable[13][23] = 8;
        mtable[13][24] = 9;
        mtable[13][25] = 4;
        mtable[13][26] = 19;
        mtable[13][27] = 30;
        mtable[13][28] = 24;
        mtable[13][29] = 21;
        mtable[13][30] = 2;
        mtable[13][31] = 15;
    }

    static {
        // Row 14: mtable[14][6] is 1, and mtable[14][2] is 28, which is plain doubling.
        mtable[14][0] = 0;
        mtable[14][1] = 14;
        mtable[14][2] = 28;
        mtable[14][3] = 18;
        mtable[14][4] = 29;
        mtable[14][5] = 19;
        mtable[14][6] = 1;
        mtable[14][7] = 15;
        mtable[14][8] = 31;
        mtable[14][9] = 17;
        mtable[14][10] = 3;
        mtable[14][11] = 13;
        mtable[14][12] = 2;
        mtable[14][13] = 12;
        mtable[14][14] = 30;
        mtable[14][15] = 16;
        mtable[14][16] = 27;
        mtable[14][17] = 21;
        mtable[14][18] = 7;
        mtable[14][19] = 9;
        mtable[14][20] = 6;
        mtable[14][21] = 8;
        mtable[14][22] = 26;
        mtable[14][23] = 20;
        mtable[14][24] = 4;
        mtable[14][25] = 10;
        mtable[14][26] = 24;
        mtable[14][27] = 22;
        mtable[14][28] = 25;
        mtable[14][29] = 23;
        mtable[14][30] = 5;
        mtable[14][31] = 11;
    }

    static {
        // Row 15: mtable[15][13] is 1, mtable[15][15] is 31, and mtable[15][2] is 30. This is the
        // last row where doubling does not wrap.
        mtable[15][0] = 0;
        mtable[15][1] = 15;
        mtable[15][2] = 30;
        mtable[15][3] = 17;
        mtable[15][4] = 25;
        mtable[15][5] = 22;
        mtable[15][6] = 7;
        mtable[15][7] = 8;
        mtable[15][8] = 23;
        mtable[15][9] = 24;
        mtable[15][10] = 9;
        mtable[15][11] = 6;
        mtable[15][12] = 14;
        mtable[15][13] = 1;
        mtable[15][14] = 16;
        mtable[15][15] = 31;
        mtable[15][16] = 11;
        mtable[15][17] = 4;
        mtable[15][18] = 21;
        mtable[15][19] = 26;
        mtable[15][20] = 18;
        mtable[15][21] = 29;
        mtable[15][22] = 12;
        mtable[15][23] = 3;
        mtable[15][24] = 28;
        mtable[15][25] = 19;
        mtable[15][26] = 2;
        mtable[15][27] = 13;
        mtable[15][28] = 5;
        mtable[15][29] = 10;
        mtable[15][30] = 27;
        mtable[15][31] = 20;
    }

    static {
        // Row 16 is the first row where doubling wraps: 32 reduces to 5, so mtable[16][2] is 5.
        // mtable[16][11] is 1.
        mtable[16][0] = 0;
        mtable[16][1] = 16;
        mtable[16][2] = 5;
        mtable[16][3] = 21;
        mtable[16][4] = 10;
        mtable[16][5] = 26;
        mtable[16][6] = 15;
        mtable[16][7] = 31;
        mtable[16][8] = 20;
        mtable[16][9] = 4;
        mtable[16][10] = 17;
        mtable[16][11] = 1;
        mtable[16][12] = 30;
        mtable[16][13] = 14;
        mtable[16][14] = 27;
        mtable[16][15] = 11;
        mtable[16][16] = 13;
        mtable[16][17] = 29;
        mtable[16][18] = 8;
        mtable[16][19] = 24;
        mtable[16][20] = 7;
        mtable[16][21] = 23;
        mtable[16][22] = 2;
        mtable[16][23] = 18;
        mtable[16][24] = 25;
        mtable[16][25] = 9;
        mtable[16][26] = 28;
        mtable[16][27] = 12;
        mtable[16][28] = 19;
        mtable[16][29] = 3;
        mtable[16][30] = 22;
        mtable[16][31] = 6;
    }

    static {
        // Row 17: 2 times 17 is 34; 34 - 32 = 2, and atable[2][5] is 7, which matches
        // mtable[17][2]. mtable[17][24] is 1.
        mtable[17][0] = 0;
        mtable[17][1] = 17;
        mtable[17][2] = 7;
        mtable[17][3] = 22;
        mtable[17][4] = 14;
        mtable[17][5] = 31;
        mtable[17][6] = 9;
        mtable[17][7] = 24;
        mtable[17][8] = 28;
        mtable[17][9] = 13;
        mtable[17][10] = 27;
        mtable[17][11] = 10;
        mtable[17][12] = 18;
        mtable[17][13] = 3;
        mtable[17][14] = 21;
        mtable[17][15] = 4;
        mtable[17][16] = 29;
        mtable[17][17] = 12;
        mtable[17][18] = 26;
        mtable[17][19] = 11;
        mtable[17][20] = 19;
        mtable[17][21] = 2;
        mtable[17][22] = 20;
        mtable[17][23] = 5;
        mtable[17][24] = 1;
        mtable[17][25] = 16;
        mtable[17][26] = 6;
        mtable[17][27] = 23;
        mtable[17][28] = 15;
        mtable[17][29] = 30;
        mtable[17][30] = 8;
        mtable[17][31] = 25;
    }

    static {
        // Row 18: mtable[18][2] is 1, so 18 is the inverse of 2, and mtable[18][4] is 2.
        mtable[18][0] = 0;
        mtable[18][1] = 18;
        mtable[18][2] = 1;
        mtable[18][3] = 19;
        mtable[18][4] = 2;
        mtable[18][5] = 16;
        mtable[18][6] = 3;
        mtable[18][7] = 17;
        mtable[18][8] = 4;
        mtable[18][9] = 22;
        mtable[18][10] = 5;
        mtable[18][11] = 23;
        mtable[18][12] = 6;
        mtable[18][13] = 20;
        mtable[18][14] = 7;
        mtable[18][15] = 21;
        mtable[18][16] = 8;
        mtable[18][17] = 26;
        mtable[18][18] = 9;
        mtable[18][19] = 27;
        mtable[18][20] = 10;
        mtable[18][21] = 24;
        mtable[18][22] = 11;
        mtable[18][23] = 25;
        mtable[18][24] = 12;
        mtable[18][25] = 30;
        mtable[18][26] = 13;
        mtable[18][27] = 31;
        mtable[18][28] = 14;
        mtable[18][29] = 28;
        mtable[18][30] = 15;
        mtable[18][31] = 29;
    }

    static {
        // Row 19: mtable[19][29] is 1. For doubling, 38 - 32 = 6 and atable[6][5] is 3, which
        // matches mtable[19][2].
        mtable[19][0] = 0;
        mtable[19][1] = 19;
        mtable[19][2] = 3;
        mtable[19][3] = 16;
        mtable[19][4] = 6;
        mtable[19][5] = 21;
        mtable[19][6] = 5;
        mtable[19][7] = 22;
        mtable[19][8] = 12;
        mtable[19][9] = 31;
        mtable[19][10] = 15;
        mtable[19][11] = 28;
        mtable[19][12] = 10;
        mtable[19][13] = 25;
        mtable[19][14] = 9;
        mtable[19][15] = 26;
        mtable[19][16] = 24;
        mtable[19][17] = 11;
        mtable[19][18] = 27;
        mtable[19][19] = 8;
        mtable[19][20] = 30;
        mtable[19][21] = 13;
        mtable[19][22] = 29;
        mtable[19][23] = 14;
        mtable[19][24] = 20;
        mtable[19][25] = 7;
        mtable[19][26] = 23;
        mtable[19][27] = 4;
        mtable[19][28] = 18;
        mtable[19][29] = 1;
        mtable[19][30] = 17;
        mtable[19][31] = 2;
    }

    static {
        // Row 20: mtable[20][30] is 1. For doubling, 40 - 32 = 8 and atable[8][5] is 13, which
        // matches mtable[20][2].
        mtable[20][0] = 0;
        mtable[20][1] = 20;
        mtable[20][2] = 13;
        mtable[20][3] = 25;
        mtable[20][4] = 26;
        mtable[20][5] = 14;
        mtable[20][6] = 23;
        mtable[20][7] = 3;
        mtable[20][8] = 17;
        mtable[20][9] = 5;
        mtable[20][10] = 28;
        mtable[20][11] = 8;
        mtable[20][12] = 11;
        mtable[20][13] = 31;
        mtable[20][14] = 6;
        mtable[20][15] = 18;
        mtable[20][16] = 7;
        mtable[20][17] = 19;
        mtable[20][18] = 10;
        mtable[20][19] = 30;
        mtable[20][20] = 29;
        mtable[20][21] = 9;
        mtable[20][22] = 16;
        mtable[20][23] = 4;
        mtable[20][24] = 22;
        mtable[20][25] = 2;
        mtable[20][26] = 27;
        mtable[20][27] = 15;
        mtable[20][28] = 12;
        mtable[20][29] = 24;
        mtable[20][30] = 1;
        mtable[20][31] = 21;
    }

    static {
        // Row 21: mtable[21][26] is 1. For doubling, 42 - 32 = 10, and 10 combined with 5 gives
        // 15, which matches mtable[21][2].
        mtable[21][0] = 0;
        mtable[21][1] = 21;
        mtable[21][2] = 15;
        mtable[21][3] = 26;
        mtable[21][4] = 30;
        mtable[21][5] = 11;
        mtable[21][6] = 17;
        mtable[21][7] = 4;
        mtable[21][8] = 25;
        mtable[21][9] = 12;
        mtable[21][10] = 22;
        mtable[21][11] = 3;
        mtable[21][12] = 7;
        mtable[21][13] = 18;
        mtable[21][14] = 8;
        mtable[21][15] = 29;
        mtable[21][16] = 23;
        mtable[21][17] = 2;
        mtable[21][18] = 24;
        mtable[21][19] = 13;
        mtable[21][20] = 9;
        mtable[21][21] = 28;
        mtable[21][22] = 6;
        mtable[21][23] = 19;
        mtable[21][24] = 14;
        mtable[21][25] = 27;
        mtable[21][26] = 1;
        mtable[21][27] = 20;
        mtable[21][28] = 16;
        mtable[21][29] = 5;
        mtable[21][30] = 31;
        mtable[21][31] = 10;
    }

    static {
        // Row 22: mtable[22][8] is 1. For doubling, 44 - 32 = 12, and 12 combined with 5 gives 9,
        // which matches mtable[22][2].
        mtable[22][0] = 0;
        mtable[22][1] = 22;
        mtable[22][2] = 9;
        mtable[22][3] = 31;
        mtable[22][4] = 18;
        mtable[22][5] = 4;
        mtable[22][6] = 27;
        mtable[22][7] = 13;
        mtable[22][8] = 1;
        mtable[22][9] = 23;
        mtable[22][10] = 8;
        mtable[22][11] = 30;
        mtable[22][12] = 19;
        mtable[22][13] = 5;
        mtable[22][14] = 26;
        mtable[22][15] = 12;
        mtable[22][16] = 2;
        mtable[22][17] = 20;
        mtable[22][18] = 11;
        mtable[22][19] = 29;
        mtable[22][20] = 16;
        mtable[22][21] = 6;
        mtable[22][22] = 25;
        mtable[22][23] = 15;
        mtable[22][24] = 3;
        mtable[22][25] = 21;
        mtable[22][26] = 10;
        mtable[22][27] = 28;
        mtable[22][28] = 17;
        mtable[22][29] = 7;
        mtable[22][30] = 24;
        mtable[22][31] = 14;
    }

    static {
        // Row 23: mtable[23][5] is 1. For doubling, 46 - 32 = 14, and 14 combined with 5 gives 11,
        // which matches mtable[23][2].
        mtable[23][0] = 0;
        mtable[23][1] = 23;
        mtable[23][2] = 11;
        mtable[23][3] = 28;
        mtable[23][4] = 22;
        mtable[23][5] = 1;
        mtable[23][6] = 29;
        mtable[23][7] = 10;
        mtable[23][8] = 9;
        mtable[23][9] = 30;
        mtable[23][10] = 2;
        mtable[23][11] = 21;
        mtable[23][12] = 31;
        mtable[23][13] = 8;
        mtable[23][14] = 20;
        mtable[23][15] = 3;
        mtable[23][16] = 18;
        mtable[23][17] = 5;
        mtable[23][18] = 25;
        mtable[23][19] = 14;
        mtable[23][20] = 4;
        mtable[23][21] = 19;
        mtable[23][22] = 15;
        mtable[23][23] = 24;
        mtable[23][24] = 27;
        mtable[23][25] = 12;
        mtable[23][26] = 16;
        mtable[23][27] = 7;
        mtable[23][28] = 13;
        mtable[23][29] = 26;
        mtable[23][30] = 6;
        mtable[23][31] = 17;
    }

    static {
        // Row 24: mtable[24][17] is 1. For doubling, 48 - 32 = 16, and 16 combined with 5 gives
        // 21, which matches mtable[24][2].
        mtable[24][0] = 0;
        mtable[24][1] = 24;
        mtable[24][2] = 21;
        mtable[24][3] = 13;
        mtable[24][4] = 15;
        mtable[24][5] = 23;
        mtable[24][6] = 26;
        mtable[24][7] = 2;
        mtable[24][8] = 30;
        mtable[24][9] = 6;
        mtable[24][10] = 11;
        mtable[24][11] = 19;
        mtable[24][12] = 17;
        mtable[24][13] = 9;
        mtable[24][14] = 4;
        mtable[24][15] = 28;
        mtable[24][16] = 25;
        mtable[24][17] = 1;
        mtable[24][18] = 12;
        mtable[24][19] = 20;
        mtable[24][20] = 22;
        mtable[24][21] = 14;
        mtable[24][22] = 3;
        mtable[24][23] = 27;
        mtable[24][24] = 7;
        mtable[24][25] = 31;
        mtable[24][26] = 18;
        mtable[24][27] = 10;
        mtable[24][28] = 8;
        mtable[24][29] = 16;
        mtable[24][30] = 29;
        mtable[24][31] = 5;
    }

    static {
        // Row 25: mtable[25][10] is 1. For doubling, 50 - 32 = 18, and 18 combined with 5 gives
        // 23, which matches mtable[25][2].
        mtable[25][0] = 0;
        mtable[25][1] = 25;
        mtable[25][2] = 23;
        mtable[25][3] = 14;
        mtable[25][4] = 11;
        mtable[25][5] = 18;
        mtable[25][6] = 28;
        mtable[25][7] = 5;
        mtable[25][8] = 22;
        mtable[25][9] = 15;
        mtable[25][10] = 1;
        mtable[25][11] = 24;
        mtable[25][12] = 29;
        mtable[25][13] = 4;
        mtable[25][14] = 10;
        mtable[25][15] = 19;
        mtable[25][16] = 9;
        mtable[25][17] = 16;
        mtable[25][18] = 30;
        mtable[25][19] = 7;
        mtable[25][20] = 2;
        mtable[25][21] = 27;
        mtable[25][22] = 21;
        mtable[25][23] = 12;
        mtable[25][24] = 31;
        mtable[25][25] = 6;
        mtable[25][26] = 8;
        mtable[25][27] = 17;
        mtable[25][28] = 20;
        mtable[25][29] = 13;
        mtable[25][30] = 3;
        mtable[25][31] = 26;
    }

    static {
        // Row 26: mtable[26][21] is 1. For doubling, 52 - 32 = 20, and 20 combined with 5 gives
        // 17, which matches mtable[26][2].
        mtable[26][0] = 0;
        mtable[26][1] = 26;
        mtable[26][2] = 17;
        mtable[26][3] = 11;
        mtable[26][4] = 7;
        mtable[26][5] = 29;
        mtable[26][6] = 22;
        mtable[26][7] = 12;
        mtable[26][8] = 14;
        mtable[26][9] = 20;
        mtable[26][10] = 31;
        mtable[26][11] = 5;
        mtable[26][12] = 9;
        mtable[26][13] = 19;
        mtable[26][14] = 24;
        mtable[26][15] = 2;
        mtable[26][16] = 28;
        mtable[26][17] = 6;
        mtable[26][18] = 13;
        mtable[26][19] = 23;
        mtable[26][20] = 27;
        mtable[26][21] = 1;
        mtable[26][22] = 10;
        mtable[26][23] = 16;
        mtable[26][24] = 18;
        mtable[26][25] = 8;
        mtable[26][26] = 3;
        mtable[26][27] = 25;
        mtable[26][28] = 21;
        mtable[26][29] = 15;
        mtable[26][30] = 4;
        mtable[26][31] = 30;
    }

    static {
        // Row 27: mtable[27][31] is 1. For doubling, 54 - 32 = 22, and 22 combined with 5 gives
        // 19, which matches mtable[27][2].
        mtable[27][0] = 0;
        mtable[27][1] = 27;
        mtable[27][2] = 19;
        mtable[27][3] = 8;
        mtable[27][4] = 3;
        mtable[27][5] = 24;
        mtable[27][6] = 16;
        mtable[27][7] = 11;
        mtable[27][8] = 6;
        mtable[27][9] = 29;
        mtable[27][10] = 21;
        mtable[27][11] = 14;
        mtable[27][12] = 5;
        mtable[27][13] = 30;
        mtable[27][14] = 22;
        mtable[27][15] = 13;
        mtable[27][16] = 12;
        mtable[27][17] = 23;
        mtable[27][18] = 31;
        mtable[27][19] = 4;
        mtable[27][20] = 15;
        mtable[27][21] = 20;
        mtable[27][22] = 28;
        mtable[27][23] = 7;
        mtable[27][24] = 10;
        mtable[27][25] = 17;
        mtable[27][26] = 25;
        mtable[27][27] = 2;
        mtable[27][28] = 9;
        mtable[27][29] = 18;
        mtable[27][30] = 26;
        mtable[27][31] = 1;
    }

    static {
        // Row 28: mtable[28][3] is 1. For doubling, 56 - 32 = 24, and 24 combined with 5 gives 29,
        // which matches mtable[28][2].
        mtable[28][0] = 0;
        mtable[28][1] = 28;
        mtable[28][2] = 29;
        mtable[28][3] = 1;
        mtable[28][4] = 31;
        mtable[28][5] = 3;
        mtable[28][6] = 2;
        mtable[28][7] = 30;
        mtable[28][8] = 27;
        mtable[28][9] = 7;
        mtable[28][10] = 6;
        mtable[28][11] = 26;
        mtable[28][12] = 4;
        mtable[28][13] = 24;
        mtable[28][14] = 25;
        mtable[28][15] = 5;
        mtable[28][16] = 19;
        mtable[28][17] = 15;
        mtable[28][18] = 14;
        mtable[28][19] = 18;
        mtable[28][20] = 12;
        mtable[28][21] = 16;
        mtable[28][22] = 17;
        mtable[28][23] = 13;
        mtable[28][24] = 8;
        mtable[28][25] = 20;
        mtable[28][26] = 21;
        mtable[28][27] = 9;
        mtable[28][28] = 23;
        mtable[28][29] = 11;
        mtable[28][30] = 10;
        mtable[28][31] = 22;
    }

    static {
        // Row 29: mtable[29][19] is 1. For doubling, 58 - 32 = 26, and 26 combined with 5 gives
        // 31, which matches mtable[29][2].
        mtable[29][0] = 0;
        mtable[29][1] = 29;
        mtable[29][2] = 31;
        mtable[29][3] = 2;
        mtable[29][4] = 27;
        mtable[29][5] = 6;
        mtable[29][6] = 4;
        mtable[29][7] = 25;
        mtable[29][8] = 19;
        mtable[29][9] = 14;
        mtable[29][10] = 12;
        mtable[29][11] = 17;
        mtable[29][12] = 8;
        mtable[29][13] = 21;
        mtable[29][14] = 23;
        mtable[29][15] = 10;
        mtable[29][16] = 3;
        mtable[29][17] = 30;
        mtable[29][18] = 28;
        mtable[29][19] = 1;
        mtable[29][20] = 24;
        mtable[29][21] = 5;
        mtable[29][22] = 7;
        mtable[29][23] = 26;
        mtable[29][24] = 16;
        mtable[29][25] = 13;
        mtable[29][26] = 15;
        mtable[29][27] = 18;
        mtable[29][28] = 11;
        mtable[29][29] = 22;
        mtable[29][30] = 20;
        mtable[29][31] = 9;
    }

    static {
        // Row 30: mtable[30][20] is 1. For doubling, 60 - 32 = 28, and 28 combined with 5 gives
        // 25, which matches mtable[30][2].
        mtable[30][0] = 0;
        mtable[30][1] = 30;
        mtable[30][2] = 25;
        mtable[30][3] = 7;
        mtable[30][4] = 23;
        mtable[30][5] = 9;
        mtable[30][6] = 14;
        mtable[30][7] = 16;
        mtable[30][8] = 11;
        mtable[30][9] = 21;
        mtable[30][10] = 18;
        mtable[30][11] = 12;
        mtable[30][12] = 28;
        mtable[30][13] = 2;
        mtable[30][14] = 5;
        mtable[30][15] = 27;
        mtable[30][16] = 22;
        mtable[30][17] = 8;
        mtable[30][18] = 15;
        mtable[30][19] = 17;
        mtable[30][20] = 1;
        mtable[30][21] = 31;
        mtable[30][22] = 24;
        mtable[30][23] = 6;
        mtable[30][24] = 29;
        mtable[30][25] = 3;
        mtable[30][26] = 4;
        mtable[30][27] = 26;
        mtable[30][28] = 10;
        mtable[30][29] = 20;
        mtable[30][30] = 19;
        mtable[30][31] = 13;
    }

    static {
        // Row 31: mtable[31][27] is 1. For doubling, 62 - 32 = 30, and 30 combined with 5 gives
        // 27, which matches mtable[31][2]. This is the last static block, and class initialization
        // finishes before any static method of the class can run, so the products never read a
        // half-filled table.
        mtable[31][0] = 0;
        mtable[31][1] = 31;
        mtable[31][2] = 27;
        mtable[31][3] = 4;
        mtable[31][4] = 19;
        mtable[31][5] = 12;
        mtable[31][6] = 8;
        mtable[31][7] = 23;
        mtable[31][8] = 3;
        mtable[31][9] = 28;
        mtable[31][10] = 24;
        mtable[31][11] = 7;
        mtable[31][12] = 16;
        mtable[31][13] = 15;
        mtable[31][14] = 11;
        mtable[31][15] = 20;
        mtable[31][16] = 6;
        mtable[31][17] = 25;
        mtable[31][18] = 29;
        mtable[31][19] = 2;
        mtable[31][20] = 21;
        mtable[31][21] = 10;
        mtable[31][22] = 14;
        mtable[31][23] = 17;
        mtable[31][24] = 5;
        mtable[31][25] = 26;
        mtable[31][26] = 30;
        mtable[31][27] = 1;
        mtable[31][28] = 22;
        mtable[31][29] = 9;
        mtable[31][30] = 13;
        mtable[31][31] = 18;
    }
}
