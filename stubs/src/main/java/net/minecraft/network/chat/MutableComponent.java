// Stand-in for Minecraft's MutableComponent: a translation key with arguments, or a literal.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class MutableComponent implements Component {
    private static Map<String, String> language;

    @Nullable
    private final String key;
    @Nullable
    private final String literal;
    private final Object[] arguments;

    MutableComponent(@Nullable String key, @Nullable String literal, Object[] arguments) {
        this.key = key;
        this.literal = literal;
        this.arguments = arguments;
    }

    /** Shows the translation, else the key; each %s takes the next argument's text. */
    @Override
    public String getString() {
        if (literal != null) return literal;
        String pattern = language().getOrDefault(key, key);
        Object[] texts = new Object[arguments.length];
        for (int index = 0; index < arguments.length; index++) {
            texts[index] = arguments[index] instanceof Component component ? component.getString() : String.valueOf(arguments[index]);
        }
        // String.format reads every % sequence, so %d or a stray % in a translation behaves
        // differently from the game, which fills only %s and %n$s.
        return texts.length == 0 ? pattern : String.format(pattern, texts);
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(key, literal, arguments.clone());
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Every assets/NAMESPACE/lang/en_us.json on the classpath, read once. */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> lines = new HashMap<>();
        try {
            // Only these two namespaces are read, where the game loads en_us from every namespace
            // in its resource packs, so other keys show as the raw key.
            for (String namespace : new String[] {"minecraft", "chestpreview"}) {
                Enumeration<URL> files = MutableComponent.class.getClassLoader()
                        .getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStreamReader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(entry -> lines.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        language = lines;
        return lines;
    }
}
