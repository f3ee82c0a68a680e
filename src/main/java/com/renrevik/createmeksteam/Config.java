/*
 * Declares three bounded common-config values and copies them into public static fields whenever a
 * load or reload event for this spec arrives. Other classes read those plain fields, never the
 * spec values.
 */
package com.renrevik.createmeksteam;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.LongValue BUFFER_CAPACITY = BUILDER
        .comment("Internal steam buffer capacity (mB)")
        .defineInRange("bufferCapacity", 10000L, 1000L, 1000000L);

    private static final ModConfigSpec.DoubleValue CONVERSION_RATIO = BUILDER
        .comment("Steam conversion ratio (mB/heat)")
        .defineInRange("conversionRatio", 1500.0D, 0.1D, 1000000.0D);

    private static final ModConfigSpec.LongValue CONVERTER_MAX_OUTPUT = BUILDER
        .comment("Maximum steam throughput for a single Steam Converter (mB/t)")
        .defineInRange("converterMaxOutput", 1500L, 1L, 1000000L);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Each field holds the Java default of zero until onLoad first runs. A converter constructed
     * before that would size its buffer from zero.
     */
    public static long bufferCapacity;
    public static double conversionRatio;
    public static long converterMaxOutput;

    private Config() {
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // Events for any other spec are ignored, so only this spec's values are copied into the
        // fields.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        bufferCapacity = BUFFER_CAPACITY.get();
        conversionRatio = CONVERSION_RATIO.get();
        converterMaxOutput = CONVERTER_MAX_OUTPUT.get();
    }
}
