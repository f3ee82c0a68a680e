// Stand-in for Minecraft's Language: translations read from lang files.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static void load(InputStream json) { TRANSLATIONS.putAll(new Gson().fromJson(new InputStreamReader(json, StandardCharsets.UTF_8), Map.class)); }
    public static String getOrDefault(String key) { return TRANSLATIONS.getOrDefault(key, key); }
}
