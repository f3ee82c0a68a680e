/*
 * Splits a boiler's steam output evenly among its attached converters. The pool is capped at what
 * all converters together can take, and the leftover units go to the lowest indexes.
 */
package com.renrevik.createmeksteam.block;

public final class SteamOutputShare {

    private SteamOutputShare() {
    }

    public static long calculateShare(long boilerOutput, int converterCount, int converterIndex, long converterCap) {
        if (boilerOutput <= 0 || converterCap <= 0) {
            return 0;
        }

        int count = converterCount <= 0 ? 1 : converterCount;
        int index = Math.max(0, Math.min(converterIndex, count - 1));
        long distributableOutput = Math.min(boilerOutput, getTotalConverterCapacity(count, converterCap));

        long baseShare = distributableOutput / count;
        long remainder = distributableOutput % count;
        // For example, with output 10, three converters and a cap of 5, the pool is min(10, 15) =
        // 10 and the base share is 3 with remainder 1. Index 0 gets 4, and indexes 1 and 2 get 3
        // each.
        long share = baseShare + (index < remainder ? 1 : 0);
        return Math.min(share, converterCap);
    }

    private static long getTotalConverterCapacity(int converterCount, long converterCap) {
        if (converterCap >= Long.MAX_VALUE / converterCount) {
            return Long.MAX_VALUE;
        }
        return converterCap * converterCount;
    }
}
