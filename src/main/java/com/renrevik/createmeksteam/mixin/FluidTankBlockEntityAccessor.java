/*
 * Exposes the tank's private width, height and window fields, which the boiler mixin uses to size
 * its part scan and to decide whether to refresh visuals.
 */
package com.renrevik.createmeksteam.mixin;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = FluidTankBlockEntity.class, remap = false)
public interface FluidTankBlockEntityAccessor {

    @Accessor("width")
    int createmeksteam$getWidth();

    @Accessor("height")
    int createmeksteam$getHeight();

    @Accessor("window")
    boolean createmeksteam$isWindow();
}
