/*
 * Random picks drawn from one shared Random.
 */
package com.tortenix.medalert.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /** A number in [min, max). */
    public static int randomInt(int min, int max) {
        // randomInt(3, 7) yields 3 plus 0..3, so a value from 3 to 6. max must exceed min, or
        // nextInt throws.
        return min + random.nextInt(max - min);
    }

    /** n different numbers from [min, max), in random order. */
    public static int[] randomDistinctInts(int min, int max, int n) {
        List<Integer> all = new ArrayList<Integer>();
        for (int i = min; i < max; i++) {
            all.add(i);
        }
        Collections.shuffle(all, random);
        // An n larger than the range yields the whole range, shuffled. min >= max yields an empty
        // array.
        int[] result = new int[Math.min(n, all.size())];
        for (int i = 0; i < result.length; i++) {
            result[i] = all.get(i);
        }
        return result;
    }
}
