package com.renrevik.createmeksteam.block;

import com.renrevik.createmeksteam.mixin.FluidTankBlockEntityAccessor;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class SteamConverterMultiblockHelper {

    private SteamConverterMultiblockHelper() {
    }

    /**
     * A converter is attached when its tank direction points at a part of this tank. Each is listed
     * once, as BlockPos.asLong, in ascending order, so every caller sees the same indices.
     */
    public static List<Long> collectAttachedConverterPositions(FluidTankBlockEntity controller) {
        Set<Long> positions = new TreeSet<>();
        Level level = controller.getLevel();
        if (level == null) {
            return new ArrayList<>(positions);
        }

        // The controller is the lowest corner of a width x width x height tank.
        FluidTankBlockEntityAccessor accessor = (FluidTankBlockEntityAccessor) controller;
        for (int y = 0; y < accessor.createmeksteam$getHeight(); y++) {
            for (int x = 0; x < accessor.createmeksteam$getWidth(); x++) {
                for (int z = 0; z < accessor.createmeksteam$getWidth(); z++) {
                    BlockPos partPos = controller.getBlockPos().offset(x, y, z);
                    for (Direction side : Direction.values()) {
                        BlockPos converterPos = partPos.relative(side);
                        BlockState state = level.getBlockState(converterPos);
                        if (state.getBlock() instanceof SteamConverterBlock
                            && SteamConverterBlock.getTankDirection(state) == side.getOpposite()) {
                            positions.add(converterPos.asLong());
                        }
                    }
                }
            }
        }
        return new ArrayList<>(positions);
    }

    public static int countAttachedConverters(FluidTankBlockEntity controller) {
        return collectAttachedConverterPositions(controller).size();
    }
}
