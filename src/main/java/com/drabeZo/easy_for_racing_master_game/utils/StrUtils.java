/*
 * Holds a stateless static helper that turns an encoded string back into plain text.
 */
package com.drabeZo.easy_for_racing_master_game.utils;

public class StrUtils {
    // Undoes the per-position character shift, then reverses the result.
    public static String unMake(String encoded) {
        char[] chars = encoded.toCharArray();
        char[] shifted = new char[chars.length];
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                // (i + 1) % (i + 3) always equals i + 1, because i + 1 is smaller than i + 3, so
                // even positions drop by one more than their index: 1 at i=0, 3 at i=2, 5 at i=4.
                shifted[i] = (char) (chars[i] - ((i + 1) % (i + 3)));
            } else {
                // Odd positions rise by (i + 1) % 3: 2 at i=1, 1 at i=3, 0 at i=5.
                shifted[i] = (char) (chars[i] + ((i + 1) % 3));
            }
        }
        // The shifts above use positions in the encoded string, before the order is reversed.
        return new StringBuilder(new String(shifted)).reverse().toString();
    }
}
