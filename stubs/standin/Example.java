// Example: starts the stand-in loader as a client, then runs two steam converters on a small Create boiler.
package standin;

import com.renrevik.createmeksteam.CreateMekSteam;
import com.renrevik.createmeksteam.block.SteamConverterBlockEntity;
import com.renrevik.createmeksteam.registry.*;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import java.util.*;
import mekanism.api.chemical.IChemicalTank;
import mekanism.common.tile.TileEntityChemicalTank;
import mekanism.common.tile.transmitter.TileEntityPressurizedTube;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class Example {
    public static void main(String[] args) throws Exception {
        StandInLoader loader = StandInLoader.client();
        CreativeModeTab tab = CreateMekSteam.TAB.get();
        System.out.println("Registered: block " + BuiltInRegistries.BLOCK.getKey(ModBlocks.STEAM_CONVERTER.get()) + ", item " + id(ModItems.STEAM_CONVERTER.get())
            + ", block entity type " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(ModBlockEntities.STEAM_CONVERTER.get()) + ", tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
        System.out.println("Tab \"" + tab.getDisplayName().getString() + "\": icon " + id(tab.getIconItem().getItem()) + ", items " + ids(tab.getDisplayItems()));
        loader.vanillaTabs.forEach((key, event) -> System.out.println("Vanilla tab " + key.location() + " got " + ids(event.getEntries())));
        System.out.println("Config screen:\n" + loader.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(loader.container, null));

        Level level = new Level(false);
        FluidTankBlockEntity tank = FluidTankBlockEntity.form(level, new BlockPos(0, 0, 0), 2, 2, true);
        tank.boiler.activeHeat = 3;
        tank.boiler.waterSupply = 30;
        BlockPos first = new BlockPos(2, 0, 0);
        BlockPos second = new BlockPos(-1, 1, 1);
        ModItems.STEAM_CONVERTER.get().place(new BlockPlaceContext(level, first, Direction.EAST));
        ModItems.STEAM_CONVERTER.get().place(new BlockPlaceContext(level, second, Direction.WEST));
        TileEntityChemicalTank chemicalTank = new TileEntityChemicalTank(first.relative(Direction.DOWN), 8000);
        TileEntityPressurizedTube tube = new TileEntityPressurizedTube(first.relative(Direction.EAST), 4000, 750);
        level.setBlockEntity(chemicalTank);
        level.setBlockEntity(tube);
        for (int tick = 0; tick < 20; tick++) { level.tick(); }
        System.out.println("After 20 ticks: chemical tank " + chemicalTank.tank.getStack().getAmount() + " mB, tube " + tube.tank.getStack().getAmount()
            + " mB, converter buffers " + buffered(level.getBlockEntity(first)) + " mB and " + buffered(level.getBlockEntity(second)) + " mB");
        for (BlockPos pos : List.of(first, new BlockPos(1, 1, 1))) {
            List<Component> tooltip = new ArrayList<>();
            ((IHaveGoggleInformation) level.getBlockEntity(pos)).addToGoggleTooltip(tooltip, false);
            System.out.println("Goggles on " + level.getBlockEntity(pos).getClass().getSimpleName() + ":\n  " + String.join("\n  ", tooltip.stream().map(Component::getString).toList()));
        }
        SteamConverterBlockEntity loaded = ModBlockEntities.STEAM_CONVERTER.get().create(second, level.getBlockState(second));
        loaded.loadWithComponents(level.getBlockEntity(second).saveWithoutMetadata(null), null);
        System.out.println("Second converter saved and loaded into a new block entity buffers " + buffered(loaded) + " mB");
    }

    private static ResourceLocation id(Item item) { return BuiltInRegistries.ITEM.getKey(item); }
    private static List<ResourceLocation> ids(List<ItemStack> stacks) { return stacks.stream().map(stack -> id(stack.getItem())).toList(); }
    private static long buffered(Object converter) { return ((IChemicalTank) ((SteamConverterBlockEntity) converter).getChemicalHandlerForSide(null)).getStack().getAmount(); }
}
