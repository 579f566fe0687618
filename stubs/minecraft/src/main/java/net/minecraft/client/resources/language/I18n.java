// Stand-in for Minecraft's I18n: English strings from every assets/<namespace>/lang/en_us.json on the class
// path (this class's loader and the context loader); a missing key translates to itself.
package net.minecraft.client.resources.language;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Only en_us files are read, whatever language is selected, and a later file's entry replaces an
 * earlier one with the same key.
 */
public final class I18n {
    private static Map<String, String> strings;
    private static ClassLoader loadedFor;

    private I18n() {}

    public static String get(String key, Object... args) {
        String format = strings().getOrDefault(key, key);
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A bad format string comes back unchanged here; Minecraft returns it prefixed with
            // "Format error: ".
            return format;
        }
    }

    public static boolean exists(String key) {
        return strings().containsKey(key);
    }

    private static synchronized Map<String, String> strings() {
        // Read again when the context class loader changes (the host may add the mod's loader later).
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (strings == null || context != loadedFor) {
            strings = load();
            loadedFor = context;
        }
        return strings;
    }

    private static Map<String, String> load() {
        Set<ClassLoader> loaders = new LinkedHashSet<>();
        loaders.add(I18n.class.getClassLoader());
        if (Thread.currentThread().getContextClassLoader() != null) loaders.add(Thread.currentThread().getContextClassLoader());
        Set<String> files = new LinkedHashSet<>();
        Map<String, String> result = new HashMap<>();
        try {
            for (ClassLoader loader : loaders) {
                for (URL root : Collections.list(loader.getResources("assets"))) files.addAll(langFiles(root));
                for (URL manifest : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                    if (manifest.getProtocol().equals("jar")) files.addAll(langFiles(manifest));
                }
                for (String file : files) {
                    for (URL url : Collections.list(loader.getResources(file))) read(url, result);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }

    /** The lang file paths under the root an "assets" or manifest URL belongs to. */
    private static Set<String> langFiles(URL url) throws IOException {
        Set<String> files = new LinkedHashSet<>();
        if (url.getProtocol().equals("jar")) {
            try (JarFile jar = new JarFile(Path.of(toUri(((JarURLConnection) url.openConnection()).getJarFileURL())).toFile())) {
                jar.stream().map(e -> e.getName()).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json")).forEach(files::add);
            }
        } else if (url.getProtocol().equals("file")) {
            try (Stream<Path> namespaces = Files.list(Path.of(toUri(url)))) {
                namespaces.filter(ns -> Files.exists(ns.resolve("lang/en_us.json")))
                        .forEach(ns -> files.add("assets/" + ns.getFileName() + "/lang/en_us.json"));
            }
        }
        return files;
    }

    private static URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void read(URL url, Map<String, String> into) throws IOException {
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> into.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
