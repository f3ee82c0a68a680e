// Stand-in for Mekanism's chemical tank: takes any chemical from every side.
package mekanism.common.tile;

import mekanism.api.chemical.*;
import mekanism.common.tile.transmitter.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.capabilities.*;

@EventBusSubscriber(modid = "mekanism")
public class TileEntityChemicalTank extends BlockEntity {
    public static final BlockEntityType<TileEntityChemicalTank> TYPE = new BlockEntityType<>(null);
    public final IChemicalTank tank;

    public TileEntityChemicalTank(BlockPos pos, long capacity) { this(TYPE, pos, capacity); }

    protected TileEntityChemicalTank(BlockEntityType<?> type, BlockPos pos, long capacity) {
        super(type, pos, null);
        tank = BasicChemicalTank.createModern(capacity, (stack, automation) -> true, (stack, automation) -> true, stack -> true, this::setChanged);
    }

    @SubscribeEvent
    static void registerCapabilities(RegisterCapabilitiesEvent event) {
        BlockCapability<IChemicalHandler, Direction> chemical = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical_handler"), IChemicalHandler.class);
        // The side argument is ignored, so every face returns the same tank; Mekanism's own
        // chemical tank exposes each face according to its side configuration.
        event.registerBlockEntity(chemical, TYPE, (tile, side) -> tile.tank);
        event.registerBlockEntity(chemical, TileEntityPressurizedTube.TYPE, (tile, side) -> tile.tank);
    }
}
