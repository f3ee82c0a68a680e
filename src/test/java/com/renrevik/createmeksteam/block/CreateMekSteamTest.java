/*
 * Checks the steam converter in a test game: registration, tabs and config, how a boiler's output
 * is shared over its converters, where steam goes, the sided buffer, tooltips, saving, and how
 * converters switch a Create boiler on and off. Most tests form the same 2x2x2 tank at the origin
 * with boiler(), place converters with place() so they face back at the tank, and advance time
 * with level.tick(). Level(false) is a server level and Level(true) a client one; several tests
 * loop over both.
 */
package com.renrevik.createmeksteam.block;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renrevik.createmeksteam.*;
import com.renrevik.createmeksteam.mixin.FluidTankBlockEntityAccessor;
import com.renrevik.createmeksteam.registry.*;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import java.nio.file.*;
import java.util.*;
import mekanism.api.*;
import mekanism.api.chemical.*;
import mekanism.common.tile.TileEntityChemicalTank;
import mekanism.common.tile.transmitter.TileEntityPressurizedTube;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInLoader;

class CreateMekSteamTest {
    // A 2x2x2 tank fills (0, 0, 0) to (1, 1, 1); converters at these positions touch it.
    static final BlockPos AT_EAST = new BlockPos(2, 0, 0);
    /**
     * Touches (0, 1, 1) from the west; clicking WEST makes it face EAST.
     */
    static final BlockPos AT_WEST = new BlockPos(-1, 1, 1);
    /**
     * Sits on (0, 1, 0); clicking UP makes it face DOWN.
     */
    static final BlockPos AT_TOP = new BlockPos(0, 2, 0);

    /**
     * Heat and water are set straight on the boiler data; with heat 3 the tests expect 3000 mB/t
     * in total, and heat 0 drops every share to 0.
     */
    static FluidTankBlockEntity boiler(Level level, boolean window) {
        FluidTankBlockEntity tank = FluidTankBlockEntity.form(level, new BlockPos(0, 0, 0), 2, 2, window);
        tank.boiler.activeHeat = 3;
        tank.boiler.waterSupply = 30;
        return tank;
    }

    /**
     * Places through the item, so getStateForPlacement turns the clicked face into the opposite
     * FACING, then returns the block entity found at pos.
     */
    static SteamConverterBlockEntity place(Level level, BlockPos pos, Direction clickedFace) {
        ModItems.STEAM_CONVERTER.get().place(new BlockPlaceContext(level, pos, clickedFace));
        return (SteamConverterBlockEntity) level.getBlockEntity(pos);
    }

    static <T extends BlockEntity> T add(Level level, T neighbour) {
        level.setBlockEntity(neighbour);
        return neighbour;
    }

    static long amount(IChemicalHandler handler) {
        return ((IChemicalTank) handler).getStack().getAmount();
    }

    static List<String> tooltip(IHaveGoggleInformation target) {
        List<Component> lines = new ArrayList<>();
        assertTrue(target.addToGoggleTooltip(lines, false));
        return lines.stream().map(Component::getString).toList();
    }

    static ChemicalStack steam(long amount) {
        Registry<Chemical> chemicals = MekanismAPI.CHEMICAL_REGISTRY;
        return new ChemicalStack(chemicals.wrapAsHolder(chemicals.get(ResourceLocation.fromNamespaceAndPath("mekanism", "steam"))), amount);
    }

    @Test
    void loadingRegistersTheConverterAndTheTab() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(CreateMekSteam.MODID, "steam_converter");
        assertSame(ModBlocks.STEAM_CONVERTER.get(), BuiltInRegistries.BLOCK.get(id));
        assertSame(ModItems.STEAM_CONVERTER.get(), BuiltInRegistries.ITEM.get(id));
        assertSame(ModBlockEntities.STEAM_CONVERTER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id));
        assertSame(CreateMekSteam.TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(CreateMekSteam.MODID, "main_tab")));
    }

    @Test
    void theConverterIsInTheModTabAndTheRedstoneTabOnly() throws Exception {
        List<ItemStack> converter = List.of(ModItems.STEAM_CONVERTER.get().getDefaultInstance());
        // The converter is the tab icon and its only entry, and it also shows in the vanilla
        // redstone tab while combat stays empty.
        assertEquals(converter, List.of(CreateMekSteam.TAB.get().getIconItem()));
        assertEquals(converter, CreateMekSteam.TAB.get().getDisplayItems());
        assertEquals(converter, StandInLoader.client().vanillaTabs.get(CreativeModeTabs.REDSTONE_BLOCKS).getEntries());
        assertEquals(List.of(), StandInLoader.client().vanillaTabs.get(CreativeModeTabs.COMBAT).getEntries());
    }

    @Test
    void configValuesReachTheStaticsOnlyFromThisSpec(@TempDir Path folder) throws Exception {
        StandInLoader loader = StandInLoader.client();
        Files.createDirectories(folder.resolve("config"));
        // converterMaxOutput is 0 in the file, yet 1500 is read back below, so 0 is not kept as
        // the cap.
        Files.writeString(folder.resolve("config/createmeksteam-common.toml"), "bufferCapacity = 20000\nconversionRatio = 750.5\nconverterMaxOutput = 0\n");
        try {
            loader.loadConfigs(folder, true);
            assertEquals(List.of(20000L, 750.5, 1500L), List.of(Config.bufferCapacity, Config.conversionRatio, Config.converterMaxOutput));
            // Neither reloading the spec from empty properties nor a loading event for another,
            // empty spec may change the statics: bufferCapacity stays 20000.
            Config.SPEC.load(new Properties());
            loader.modBus.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, new ModConfigSpec.Builder().build(), loader.container)));
            assertEquals(20000L, Config.bufferCapacity);
        } finally {
            loader.loadConfigs(folder.resolve("none"), false);
        }
    }

    @Test
    void theClientOpensTheConfigurationScreenOfThisMod() throws Exception {
        var container = StandInLoader.client().container;
        Object screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        assertSame(container, ((ConfigurationScreen) screen).mod);
    }

    @Test
    void sharesTubeCapsAndExposedSides() {
        // 10 over 3 converters gives 4 to index 0 and 3 to index 2, the extra unit going to index
        // 0; 3000 for one converter is cut to the 1500 cap; 700 with a count of 0 passes through
        // whole.
        assertEquals(List.of(4L, 3L, 1500L, 700L), List.of(SteamOutputShare.calculateShare(10, 3, 0, 5), SteamOutputShare.calculateShare(10, 3, 2, 5), SteamOutputShare.calculateShare(3000, 1, 0, 1500), SteamOutputShare.calculateShare(700, 0, 0, 1500)));
        assertEquals(1500, MekanismTubeRateLimit.capAcceptedAmount(new Object(), 1500));
        assertNull(MekanismTubeRateLimit.resolveTubeTransferLimit(new Object()));
        // Accessor names matching the tube getters are not enough when the pull amount is a
        // String: no limit results.
        assertNull(MekanismTubeRateLimit.resolveTubeTransferLimit(new Link(new Link(null, new Link(null, null, "750"), null), null, null)));
        assertEquals(0L, MekanismTubeRateLimit.resolveTubeTransferLimit(new TileEntityPressurizedTube(AT_EAST, 4000, -5)));
        // With the tank to the west only east is exposed, a null side is allowed, and no tank
        // direction exposes nothing.
        assertEquals(List.of(true, false, false, true, false), List.of(SteamConverterSideRules.canExposeGas(WEST, EAST), SteamConverterSideRules.canExposeGas(WEST, WEST), SteamConverterSideRules.canExposeGas(WEST, UP), SteamConverterSideRules.canExposeGas(WEST, null), SteamConverterSideRules.canExposeGas(null, EAST)));
    }

    @Test
    void placingFacesTheTankTicksOnTheServerAndUpdatesTheBoiler() {
        Level level = new Level(false);
        FluidTankBlockEntity tank = boiler(level, false);
        SteamConverterBlockEntity converter = place(level, AT_EAST, EAST);
        // Clicking the east face stores WEST, pointing back into the tank.
        assertEquals(WEST, SteamConverterBlock.getTankDirection(converter.getBlockState()));
        SteamConverterBlock block = (SteamConverterBlock) converter.getBlockState().getBlock();
        assertNotNull(block.getTicker(level, converter.getBlockState(), ModBlockEntities.STEAM_CONVERTER.get()));
        assertNull(block.getTicker(new Level(true), converter.getBlockState(), ModBlockEntities.STEAM_CONVERTER.get()));
        // No evaluate call is made here: onPlace activates the boiler, and onRemove deactivates it
        // again.
        assertTrue(tank.boiler.isActive());
        level.removeBlock(AT_EAST, false);
        assertFalse(tank.boiler.isActive());
    }

    @Test
    void outputIsSharedOverTheAttachedConverters() {
        Level level = new Level(false);
        FluidTankBlockEntity tank = boiler(level, false);
        SteamConverterBlockEntity east = place(level, AT_EAST, EAST);
        // The second attached converter: the 3000 total is shared two ways, and a third then makes
        // it 1000 each, the first converter included.
        assertEquals(1500, place(level, AT_WEST, WEST).getCurrentMaxSteamOutput());
        assertEquals(1000, place(level, AT_TOP, UP).getCurrentMaxSteamOutput());
        assertEquals(1000, east.getCurrentMaxSteamOutput());
        // (5, 5, 5) faces (4, 5, 5), which is no tank part, so it gets nothing.
        assertEquals(0, place(level, new BlockPos(5, 5, 5), EAST).getCurrentMaxSteamOutput());
        tank.boiler.activeHeat = 0;
        assertEquals(0, east.getCurrentMaxSteamOutput());
    }

    @Test
    void steamGoesToNeighboursInSideOrderAndTheRestIsBuffered() {
        for (long room : new long[] {1000, 0}) {
            Level level = new Level(false);
            boiler(level, false);
            IChemicalHandler buffer = place(level, AT_EAST, EAST).getChemicalHandlerForSide(null);
            TileEntityChemicalTank below = add(level, new TileEntityChemicalTank(AT_EAST.relative(DOWN), room));
            TileEntityPressurizedTube tube = add(level, new TileEntityPressurizedTube(AT_EAST.relative(EAST), 4000, 750));
            // One tick produces 1500; with room, DOWN comes before EAST in side order and takes
            // 1000 and the tube the other 500; with none, the tube takes its 750 pull limit and
            // the remaining 750 is buffered.
            level.tick();
            assertEquals(room > 0 ? List.of(1000L, 500L, 0L) : List.of(0L, 750L, 750L), List.of(amount(below.tank), amount(tube.tank), amount(buffer)));
            // A 5000 tank below takes the whole next tick: 1500 in the first run, 750 buffered
            // plus 1500 new, 2250, in the second, so the tube gets nothing more.
            below = add(level, new TileEntityChemicalTank(AT_EAST.relative(DOWN), 5000));
            level.tick();
            assertEquals(room > 0 ? List.of(1500L, 500L, 0L) : List.of(2250L, 750L, 0L), List.of(amount(below.tank), amount(tube.tank), amount(buffer)));
        }
    }

    @Test
    void pushedSteamFillsInSideOrderWhenItFitsElseIsSplitAndTheRestReturned() {
        // The three neighbours hold 100 + 500 + 500 = 1100: 1001 fits and fills them in side
        // order, leaving 401 in the north tank and returning nothing, while 1500 fills all three
        // and returns 400.
        for (long produced : new long[] {1001, 1500}) {
            Level level = new Level(false);
            List<TileEntityChemicalTank> neighbours = List.of(add(level, new TileEntityChemicalTank(AT_EAST.relative(DOWN), 100)),
                add(level, new TileEntityChemicalTank(AT_EAST.relative(UP), 500)), add(level, new TileEntityChemicalTank(AT_EAST.relative(NORTH), 500)));
            long returned = SteamConverterDistribution.pushProducedSteam(level, AT_EAST, WEST, steam(produced));
            assertEquals(produced > 1100 ? List.of(400L, 100L, 500L, 500L) : List.of(0L, 100L, 500L, 401L),
                List.of(returned, amount(neighbours.get(0).tank), amount(neighbours.get(1).tank), amount(neighbours.get(2).tank)));
        }
    }

    @Test
    void theBufferIsExposedOppositeTheTankAndTakesNothingFromOutside() {
        Level level = new Level(false);
        IChemicalHandler buffer = place(level, AT_EAST, EAST).getChemicalHandlerForSide(null);
        assertSame(buffer, level.getCapability(SteamConverterCapabilities.CHEMICAL_HANDLER, AT_EAST, EAST));
        assertNull(level.getCapability(SteamConverterCapabilities.CHEMICAL_HANDLER, AT_EAST, WEST));
        assertNull(level.getCapability(SteamConverterCapabilities.CHEMICAL_HANDLER, AT_EAST, UP));
        // An outside insert of 100 comes back whole and leaves the buffer empty.
        assertEquals(100, buffer.insertChemical(steam(100), Action.EXECUTE).getAmount());
        assertEquals(0, amount(buffer));
    }

    @Test
    void gogglesShowTheOutputAndTheSharedCount() {
        Level level = new Level(false);
        boiler(level, false);
        place(level, AT_WEST, WEST);
        // Two converters each get half of 3000, and the count lists both.
        assertEquals(List.of("Steam Converter", "Max Output: 1500 mB/t", "Shared Converters: 2"), tooltip(place(level, AT_EAST, EAST)));
    }

    @Test
    void theBufferSurvivesSavingAndLoading() {
        Level level = new Level(false);
        boiler(level, false);
        SteamConverterBlockEntity converter = place(level, AT_EAST, EAST);
        level.tick();
        for (CompoundTag tag : List.of(converter.saveWithoutMetadata(null), new CompoundTag())) {
            SteamConverterBlockEntity loaded = ModBlockEntities.STEAM_CONVERTER.get().create(AT_EAST, converter.getBlockState());
            loaded.loadWithComponents(tag, null);
            // The saved tag restores the 1500 a tick with no neighbours buffered, under SteamTank;
            // the empty tag gives an empty buffer.
            assertEquals(tag.contains("SteamTank") ? 1500 : 0, amount(loaded.getChemicalHandlerForSide(null)));
        }
    }

    @Test
    void onlyConvertersFacingAPartOfTheTankAreAttached() {
        Level level = new Level(false);
        FluidTankBlockEntity tank = boiler(level, false);
        BlockPos below = new BlockPos(1, -1, 1);
        place(level, AT_TOP, UP);
        place(level, AT_EAST, EAST);
        // (1, -1, 1) clicked DOWN faces UP into (1, 0, 1) and is attached, while (0, 0, -1)
        // clicked SOUTH faces NORTH away from the tank and is not.
        place(level, below, DOWN);
        place(level, new BlockPos(0, 0, -1), SOUTH);
        // asLong puts x in its highest bits, so the ascending order here follows x: 0, 1, 2.
        assertEquals(List.of(AT_TOP.asLong(), below.asLong(), AT_EAST.asLong()), SteamConverterMultiblockHelper.collectAttachedConverterPositions(tank));
    }

    @Test
    void attachedConvertersCountAsEnginesAndTheFlagIsSaved() {
        Level level = new Level(false);
        place(level, AT_EAST, EAST);
        place(level, AT_WEST, WEST);
        // Converters placed before the tank find no tank in onPlace, so evaluate is called
        // explicitly and counts both as engines.
        FluidTankBlockEntity tank = boiler(level, false);
        assertTrue(tank.boiler.evaluate(tank));
        assertEquals(2, tank.boiler.attachedEngines);
        assertTrue(tank.boiler.isActive());
        // The saved tag carries the active state: reading it back turns the boiler on even with
        // both converters gone; 8 is this tank's size, 2 x 2 x 2.
        CompoundTag saved = tank.boiler.write();
        level.removeBlock(AT_EAST, false);
        level.removeBlock(AT_WEST, false);
        assertFalse(tank.boiler.isActive());
        tank.boiler.read(saved, 8);
        assertTrue(tank.boiler.isActive());
        tank.boiler.read(new CompoundTag(), 8);
        assertFalse(tank.boiler.isActive());
        tank.boiler.read(saved, 8);
        tank.boiler.clear();
        assertFalse(tank.boiler.isActive());
        tank.boiler.read(saved, 8);
        // With no converters left, evaluate reports a change from the saved state and turns the
        // boiler off.
        assertTrue(tank.boiler.evaluate(tank));
        assertFalse(tank.boiler.isActive());
    }

    @Test
    void aWindowedBoilerLosesItsWindowsAndIsResentOnTheServerOnly() {
        for (boolean clientSide : new boolean[] {false, true}) {
            Level level = new Level(clientSide);
            FluidTankBlockEntity tank = boiler(level, true);
            place(level, AT_EAST, EAST);
            // Bit 0 of part is x, bit 1 y and bit 2 z, covering all 8 blocks; on a server the
            // windows go and each block is sent an update, on a client neither happens.
            assertEquals(clientSide, ((FluidTankBlockEntityAccessor) tank).createmeksteam$isWindow());
            for (int part = 0; part < 8; part++) {
                assertEquals(clientSide, ((FluidTankBlockEntity) level.getBlockEntity(new BlockPos(part & 1, part >> 1 & 1, part >> 2))).sentUpdates == 0);
            }
        }
    }

    @Test
    void everyTankPartOfABoilerWithConvertersShowsTheBoilerOutput() {
        Level level = new Level(false);
        boiler(level, false);
        FluidTankBlockEntity part = (FluidTankBlockEntity) level.getBlockEntity(new BlockPos(1, 1, 1));
        assertEquals(List.of("Fluid Tank"), tooltip(part));
        place(level, AT_EAST, EAST);
        // (1, 1, 1) is not the controller; once a converter is attached it adds the boiler's
        // total, 3000, to the plain tank line.
        assertEquals(List.of("Fluid Tank", "Boiler Steam Output", "Max Steam Output: 3000 mB/t"), tooltip(part));
    }

    @Test
    void aControllerThatLoadsOnTheServerEvaluatesItsBoiler() {
        for (boolean clientSide : new boolean[] {false, true}) {
            Level level = new Level(clientSide);
            // Placed before the tank forms, so its onPlace evaluates nothing; the first tick must
            // do it on a server and not on a client.
            place(level, AT_EAST, EAST);
            FluidTankBlockEntity tank = boiler(level, false);
            level.tick();
            assertEquals(!clientSide, tank.boiler.isActive());
        }
    }

    /**
     * Its accessors carry the tube getter names, nested as transmitter, tier, pull amount.
     */
    record Link(Link getTransmitter, Link getTier, String getTubePullAmount) {
    }
}
