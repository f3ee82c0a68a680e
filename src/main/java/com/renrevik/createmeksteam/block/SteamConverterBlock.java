/*
 * Defines the converter block: placement stores in FACING the side of the tank it was placed
 * against, each block gets a SteamConverterBlockEntity, and that entity ticks on the server only.
 * Placing or removing the block follows FACING to the neighbouring Create fluid tank and has its
 * controller re-evaluate the boiler, so the boiler notices converters arriving and leaving.
 * SteamConverterMultiblockHelper reads FACING through getTankDirection to decide which converters
 * belong to a tank.
 */
package com.renrevik.createmeksteam.block;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * The facing property holds the tank direction: the side of the block the converter was placed
 * against.
 */
public class SteamConverterBlock extends Block implements EntityBlock {

    public SteamConverterBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    public static Direction getTankDirection(BlockState state) {
        // Gives null for a state without FACING, which updateTankBoiler checks for.
        return state.hasProperty(BlockStateProperties.FACING) ? state.getValue(BlockStateProperties.FACING) : null;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face belongs to the tank, so its opposite points back into it: clicking the
        // east face of a tank block stores WEST.
        return defaultBlockState().setValue(BlockStateProperties.FACING, context.getClickedFace().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SteamConverterBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Production and transfer run on the server only.
        return level.isClientSide ? null : (tickerLevel, pos, tickerState, blockEntity) -> {
            if (blockEntity instanceof SteamConverterBlockEntity converter) {
                converter.tick();
            }
        };
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Runs once the new state is in the level, so the re-evaluation can count this converter.
        updateTankBoiler(level, pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The old state's FACING still locates the tank, while the level already holds the
        // replacement, so this converter is no longer counted.
        super.onRemove(state, level, pos, newState, movedByPiston);
        updateTankBoiler(level, pos, state);
    }

    // As with Create's own boiler parts, the tank's controller re-evaluates its boiler whenever a
    // converter is attached or detached.
    private static void updateTankBoiler(Level level, BlockPos pos, BlockState state) {
        Direction tankDirection = getTankDirection(state);
        if (tankDirection == null || !(level.getBlockEntity(pos.relative(tankDirection)) instanceof FluidTankBlockEntity tank)) {
            return;
        }

        // A part whose controller can't be resolved gives null, and then nothing is updated.
        FluidTankBlockEntity controller = tank.getControllerBE();
        if (controller != null) {
            controller.updateBoilerState();
        }
    }
}
