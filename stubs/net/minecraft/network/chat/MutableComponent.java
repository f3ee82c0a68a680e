// Stand-in for Minecraft's MutableComponent: a translated key with its arguments, or a literal, and appended parts.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;
import net.minecraft.locale.*;

public class MutableComponent implements Component {
    private final String key, text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, Object[] args, String text) { this.key = key; this.args = args; this.text = text; }
    /**
     * Ignores the format, unlike Minecraft, which applies it to this component's style.
     */
    public MutableComponent withStyle(ChatFormatting style) { return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : String.format(Language.getOrDefault(key),
            Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
