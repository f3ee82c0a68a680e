// Stand-in for Create's FluidTankBlockEntity: a width x width x height multiblock, its controller at the lowest corner.
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.api.equipment.goggles.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class FluidTankBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    public static final BlockEntityType<FluidTankBlockEntity> TYPE = new BlockEntityType<>(FluidTankBlockEntity::new);
    public BoilerData boiler = new BoilerData();
    public int sentUpdates;
    private BlockPos controller;
    private int width = 1, height = 1;
    private boolean window = true, initialized;

    public FluidTankBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); controller = pos; }
    public boolean isController() { return controller.equals(worldPosition); }
    public int getTotalTankSize() { return width * width * height; }
    public void setWindows(boolean window) { this.window = window; }
    /**
     * Only counts calls, while Create's sends the tank's data to clients.
     */
    public void sendDataImmediately() { sentUpdates++; }
    public void initialize() { initialized = true; }

    public static FluidTankBlockEntity form(Level level, BlockPos corner, int width, int height, boolean window) {
        BlockState tank = new FluidTankBlock().defaultBlockState();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < width; z++) {
                    level.setBlock(corner.offset(x, y, z), tank, Block.UPDATE_ALL);
                    ((FluidTankBlockEntity) level.getBlockEntity(corner.offset(x, y, z))).controller = corner;
                }
            }
        }
        FluidTankBlockEntity controller = (FluidTankBlockEntity) level.getBlockEntity(corner);
        controller.width = width;
        controller.height = height;
        controller.window = window;
        return controller;
    }

    public FluidTankBlockEntity getControllerBE() {
        return isController() ? this : level != null && level.getBlockEntity(controller) instanceof FluidTankBlockEntity tank ? tank : null;
    }

    public void updateBoilerState() {
        if (isController()) { boiler.evaluate(this); }
    }

    /**
     * Only initializes once; Create's tick also runs the boiler and syncing.
     */
    public void tick() {
        if (!initialized) { initialize(); }
    }

    /**
     * One fixed line, while Create's shows boiler or fluid details.
     */
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        tooltip.add(Component.literal("Fluid Tank"));
        return true;
    }
}
