// Stand-in for Mekanism's pressurized tube: a chemical buffer and the pull amount of its tier.
package mekanism.common.tile.transmitter;

import mekanism.common.tile.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;

public class TileEntityPressurizedTube extends TileEntityChemicalTank {
    public static final BlockEntityType<TileEntityPressurizedTube> TYPE = new BlockEntityType<>(null);
    private final Transmitter transmitter;

    public TileEntityPressurizedTube(BlockPos pos, long capacity, long pullAmount) { super(TYPE, pos, capacity); transmitter = new Transmitter(new Tier(pullAmount)); }
    public Transmitter getTransmitter() { return transmitter; }

    public record Transmitter(Tier getTier) {}

    public record Tier(long getTubePullAmount) {}
}
