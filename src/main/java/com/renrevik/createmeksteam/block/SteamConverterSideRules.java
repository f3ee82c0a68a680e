/*
 * Decides which side exposes the converter's steam tank. A null query side always does; otherwise
 * only the side opposite the tank does.
 */
package com.renrevik.createmeksteam.block;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;

final class SteamConverterSideRules {

    private SteamConverterSideRules() {
    }

    static boolean canExposeGas(Direction tankDirection, @Nullable Direction querySide) {
        if (querySide == null) {
            return true;
        }

        // With no known tank direction, only null queries get the tank.
        if (tankDirection == null) {
            return false;
        }

        return querySide == tankDirection.getOpposite();
    }
}
