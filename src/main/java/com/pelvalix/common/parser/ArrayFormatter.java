/*
 * Renders primitive or object arrays as bracketed text for logging. formatMatrix picks the
 * concrete two-dimensional array type with instanceof checks and hands each row to formatRow. It
 * then joins the rows with newlines. formatRow does the same type dispatch for a single row and
 * joins its elements with a comma and a tab. Both methods return a Pair whose first part carries
 * the sizes, so a caller gets dimensions and text together. countLeadingBrackets stands apart and
 * counts the '[' characters that begin an object's string form.
 */
package com.pelvalix.common.parser;

import android.util.Pair;

public final class ArrayFormatter {
    /**
     * Returns ((rows, columns), text). The column count is read from the first row only, so a
     * jagged array reports that row's length. An empty outer array gives (0, 0) and empty text.
     * Any value that matches none of the eight primitive checks is cast to Object[][], so a
     * non-array or a one-dimensional argument throws ClassCastException. Example:
     * int[][]{{1,2},{3}} gives ((2, 2), "[1,\t2]\n[3]\n").
     */
    public static Pair<Pair<Integer, Integer>, String> formatMatrix(Object array) {
        StringBuilder msg = new StringBuilder();
        int rowCount = 0, colCount = 0;
        if(array instanceof int[][]) {
            int[][] matrix = (int[][])array;
            rowCount = matrix.length;
            // The length check keeps matrix[0] from being read when the outer array is empty.
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(int[] row : matrix) {
                // Only the text half of formatRow's pair is kept. Every row, including the last,
                // is followed by a newline.
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof byte[][]) {
            byte[][] matrix = (byte[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(byte[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof short[][]) {
            short[][] matrix = (short[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(short[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof long[][]) {
            long[][] matrix = (long[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(long[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof float[][]) {
            float[][] matrix = (float[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(float[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof double[][]) {
            double[][] matrix = (double[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(double[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof boolean[][]) {
            boolean[][] matrix = (boolean[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(boolean[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else if(array instanceof char[][]) {
            char[][] matrix = (char[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(char[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        } else {
            // The fallback for object matrices. Its rows take formatRow's Object[] branch, where
            // each element goes through ObjectFormatter.format.
            Object[][] matrix = (Object[][])array;
            rowCount = matrix.length;
            colCount = rowCount == 0 ? 0 : matrix[0].length;
            for(Object[] row : matrix) {
                msg.append(ArrayFormatter.formatRow(row).second);
                msg.append("\n");
            }
        }

        return Pair.create(Pair.create(rowCount, colCount), msg.toString());
    }

    /**
     * Counts the '[' characters at the start of the object's toString(). An array with the default
     * toString begins with its class name, which has one '[' per dimension, so int[][] gives
     * "[[I@..." and returns 2. Any other object whose text starts with '[' is counted too, and a
     * null argument throws NullPointerException.
     */
    public static int countLeadingBrackets(Object object) {
        int numLeadingBrackets = 0;
        for (int index = 0; index < object.toString().length(); index++) {
            if (object.toString().charAt(index) != '[') {break;}
            numLeadingBrackets++;
        }
        return numLeadingBrackets;
    }

    /**
     * Returns (element count, text), the count being the row's length.
     * Example: int[]{1,2} gives (2, "[1,\t2]").
     */
    public static Pair<Integer, String> formatRow(Object row) {
        int elementCount = 0;
        StringBuilder msg = new StringBuilder("[");
        if(row instanceof int[]) {
            int[] data = (int[])row;
            elementCount = data.length;
            for(int i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof byte[]) {
            byte[] data = (byte[])row;
            elementCount = data.length;
            for(byte i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof short[]) {
            short[] data = (short[])row;
            elementCount = data.length;
            for(short i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof long[]) {
            long[] data = (long[])row;
            elementCount = data.length;
            for(long i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof float[]) {
            float[] data = (float[])row;
            elementCount = data.length;
            for(float i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof double[]) {
            double[] data = (double[])row;
            elementCount = data.length;
            for(double i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof boolean[]) {
            boolean[] data = (boolean[])row;
            elementCount = data.length;
            for(boolean i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else if(row instanceof char[]) {
            char[] data = (char[])row;
            elementCount = data.length;
            for(char i : data) {
                msg.append(i);
                msg.append(",\t");
            }
        } else {
            // Anything that is not a primitive array is cast to Object[], so other types throw
            // ClassCastException here.
            Object[] data = (Object[])row;
            elementCount = data.length;
            for(Object i : data) {
                msg.append(ObjectFormatter.format(i));
                msg.append(",\t");
            }
        }

        // an empty row has no trailing separator to replace
        if(msg.length() < 2) {
            return Pair.create(elementCount, msg.append("]").toString());
        }
        // Overwrites the last two characters, which are the trailing ",\t" separator, with the
        // closing bracket.
        return Pair.create(elementCount, msg.replace(msg.length() - 2, msg.length(), "]").toString());
    }
}
