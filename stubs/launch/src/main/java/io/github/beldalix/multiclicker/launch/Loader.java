// Stand-in for the part of a mod loader that finds and starts the mod: one subclass per loader, for the
// loader whose stand-in is on the class path, with the helpers they share (reading metadata, finding
// the class a loader annotation marks, adding registered key mappings to the game's options).
package io.github.beldalix.multiclicker.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;

abstract class Loader {
  /** Sets the loader's state for a client run of the given game version. */
  abstract void setup(String minecraftVersion);

  /** The mixin configs the mod's metadata lists for this loader. */
  abstract List<String> mixinConfigs() throws IOException;

  /**
   * Starts the mod as the loader does, fires the loader's registration events and wires the game's
   * hooks to the loader's events.
   */
  abstract void start(Path gameDir) throws Exception;

  /** The mod's config screen through the loader's own hook, or null when the mod gives none. */
  abstract Screen configScreen(Screen parent);

  abstract String name();

  static Loader present() {
    boolean fabric = exists("net.fabricmc.loader.api.FabricLoader");
    boolean forge = exists("net.minecraftforge.fml.loading.FMLLoader");
    boolean neoforge = exists("net.neoforged.fml.loading.FMLLoader");
    if ((fabric ? 1 : 0) + (forge ? 1 : 0) + (neoforge ? 1 : 0) != 1) {
      throw new IllegalStateException("Put exactly one loader stand-in on the class path (fabric " + fabric
          + ", forge " + forge + ", neoforge " + neoforge + ")");
    }
    return fabric ? new FabricHost() : forge ? new ForgeHost() : new NeoForgeHost();
  }

  /** Looks for the class file only, so nothing is loaded before Mixin is ready. */
  private static boolean exists(String name) {
    return LaunchService.CLASSES.getResource(name.replace('.', '/') + ".class") != null;
  }

  static String read(String resource) throws IOException {
    try (InputStream in = LaunchService.CLASSES.getResourceAsStream(resource)) {
      if (in == null) {
        throw new IOException("No " + resource + " on the class path");
      }
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /**
   * Reads the few TOML forms mods.toml files use: key = "text" or key = value lines, [[array]] tables
   * and # comments. Gives each table by name ("" for the top), array tables in order.
   */
  static Map<String, List<Map<String, String>>> toml(String text) {
    Map<String, List<Map<String, String>>> tables = new HashMap<>();
    Map<String, String> table = new HashMap<>();
    tables.put("", new ArrayList<>(List.of(table)));
    for (String line : text.split("\n")) {
      line = line.strip();
      if (line.startsWith("[")) {
        table = new HashMap<>();
        // A plain [table] header is read like [[table]], adding one more table; in TOML it may
        // appear only once.
        tables.computeIfAbsent(line.replaceAll("[\\[\\]]", "").strip(), k -> new ArrayList<>()).add(table);
      } else if (!line.startsWith("#") && line.contains("=")) {
        String value = line.substring(line.indexOf('=') + 1).strip();
        // Unlike TOML, escapes and multi-line strings are not read: a quoted value ends at its
        // next quote, and a single-quoted value keeps its quotes.
        value = value.startsWith("\"") ? value.substring(1, value.indexOf('"', 1)) : value.split("#")[0].strip();
        table.put(line.substring(0, line.indexOf('=')).strip(), value);
      }
    }
    return tables;
  }

  /**
   * Finds, as FML's scan does, the class in the mod's jar (or class directory: the one holding the
   * metadata resource) that carries the loader's annotation with the mod id as its value.
   */
  static Class<?> modClass(String metadata, String annotation, String modId) throws Exception {
    URL url = LaunchService.CLASSES.getResource(metadata);
    Path root;
    if (url.getProtocol().equals("jar")) {
      String jar = url.toString().substring(4, url.toString().indexOf("!/"));
      root = FileSystems.newFileSystem(Path.of(URI.create(jar))).getPath("/");
    } else {
      root = Path.of(url.toURI()).getParent().getParent();
    }
    List<String> found = new ArrayList<>();
    try (Stream<Path> files = Files.walk(root)) {
      files.filter(file -> file.toString().endsWith(".class")).forEach(file -> {
        ClassNode node = new ClassNode();
        try {
          new ClassReader(Files.readAllBytes(file))
              .accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        for (AnnotationNode mark : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
          if (mark.desc.equals(annotation) && Arrays.asList("value", modId).equals(mark.values)) {
            found.add(node.name.replace('/', '.'));
          }
        }
      });
    }
    if (found.size() != 1) {
      throw new IllegalStateException("Expected one class marked " + annotation + "(\"" + modId + "\"), found " + found);
    }
    return Class.forName(found.get(0), true, LaunchService.CLASSES);
  }

  /** Mappings registered with the loader join the game's controls, as the loaders add them. */
  static void addKeyMappings(Options options, List<KeyMapping> mappings) {
    List<KeyMapping> all = new ArrayList<>(Arrays.asList(options.keyMappings));
    all.addAll(mappings);
    options.keyMappings = all.toArray(new KeyMapping[0]);
  }
}
