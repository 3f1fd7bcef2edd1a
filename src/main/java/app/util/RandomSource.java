/*
 * Shared Random instance for callers needing random values.
 */
package app.util;

import java.util.Random;

public final class RandomSource {
    public final static Random random = new Random();
}
