/*
 * Limits how much steam a neighbour is credited with accepting, but only when that neighbour's
 * class name is exactly that of Mekanism's pressurized tube tile. The limit is the tube tier's
 * pull amount, reached by reflection through getTransmitter, getTier and getTubePullAmount. Any
 * other neighbour, a null in the chain, or a reflective failure leaves the simulated amount
 * unchanged.
 */
package com.renrevik.createmeksteam.block;

import javax.annotation.Nullable;

final class MekanismTubeRateLimit {

    /**
     * The match is on the exact runtime class name, so subclasses of this tile are not limited.
     */
    private static final String PRESSURIZED_TUBE_TILE_CLASS =
        "mekanism.common.tile.transmitter.TileEntityPressurizedTube";

    private MekanismTubeRateLimit() {
    }

    static long capAcceptedAmount(@Nullable Object neighbor, long acceptedAmount) {
        if (acceptedAmount <= 0L) {
            return 0L;
        }

        if (!isPressurizedTube(neighbor)) {
            return acceptedAmount;
        }

        return applyTransferLimit(acceptedAmount, resolveTubeTransferLimit(neighbor));
    }

    static long applyTransferLimit(long acceptedAmount, @Nullable Long transferLimit) {
        if (acceptedAmount <= 0L) {
            return 0L;
        }

        if (transferLimit == null) {
            return acceptedAmount;
        }

        // A negative limit is clamped to zero. Example: accepted 5000 with limit 2000 returns
        // 2000.
        return Math.min(acceptedAmount, Math.max(0L, transferLimit));
    }

    @Nullable
    static Long resolveTubeTransferLimit(Object tubeLikeObject) {
        // Class.getMethod finds only public methods. A missing method, an exception thrown inside
        // the getter, a null result or a non-number all end in null, which callers treat as "no
        // limit".
        try {
            Class<?> tileClass = tubeLikeObject.getClass();
            java.lang.reflect.Method getTransmitterMethod = tileClass.getMethod("getTransmitter");
            Object transmitter = getTransmitterMethod.invoke(tubeLikeObject);
            if (transmitter == null) {
                return null;
            }

            java.lang.reflect.Method getTierMethod = transmitter.getClass().getMethod("getTier");
            Object tier = getTierMethod.invoke(transmitter);
            if (tier == null) {
                return null;
            }

            java.lang.reflect.Method getTubePullAmountMethod = tier.getClass().getMethod("getTubePullAmount");
            Object pullAmount = getTubePullAmountMethod.invoke(tier);
            if (!(pullAmount instanceof Number)) {
                return null;
            }

            // longValue drops any fractional part, and negative amounts become zero.
            return Math.max(0L, ((Number) pullAmount).longValue());
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static boolean isPressurizedTube(@Nullable Object neighbor) {
        return neighbor != null && PRESSURIZED_TUBE_TILE_CLASS.equals(neighbor.getClass().getName());
    }
}
