// Stand-in for Create's FluidTankBlock.
package com.simibubi.create.content.fluids.tank;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class FluidTankBlock extends Block implements EntityBlock {
    /**
     * Takes no properties or creative flag, unlike Create's tank block constructor.
     */
    public FluidTankBlock() { super(Properties.of()); }
    public static boolean isTank(BlockState state) { return state.getBlock() instanceof FluidTankBlock; }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return FluidTankBlockEntity.TYPE.create(pos, state); }

    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return (tickLevel, pos, tickState, blockEntity) -> ((FluidTankBlockEntity) blockEntity).tick();
    }
}
