// Stand-in for NeoForge's ModConfigSpec: ranged values read from "key = value" lines.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;

public record ModConfigSpec(List<ConfigValue<?>> getValues) {
    /**
     * Takes a Properties file, whereas NeoForge reads its config files as TOML.
     */
    public void load(Properties file) { getValues.forEach(value -> value.load(file)); }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
        public LongValue defineInRange(String path, long defaultValue, long min, long max) { return add(new LongValue(), path, defaultValue, min, max, Long::valueOf); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(), path, defaultValue, min, max, Double::valueOf); }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, T min, T max, Function<String, T> parser) {
            value.path = path;
            value.comment = comment;
            value.defaultValue = value.value = defaultValue;
            value.min = min;
            value.max = max;
            value.parser = parser;
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        String path, comment;
        T defaultValue, min, max, value;
        Function<String, T> parser;

        public T get() { return value; }
        public String toString() { return "# " + comment + "\n" + path + " = " + value; }

        void load(Properties file) {
            try {
                T read = parser.apply(file.getProperty(path, "").trim());
                value = read.compareTo(min) >= 0 && read.compareTo(max) <= 0 ? read : defaultValue;
            } catch (NumberFormatException e) {
                value = defaultValue;
            }
        }
    }

    public static class LongValue extends ConfigValue<Long> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
