/*
 * Chooses which build of the mod runs and creates its classes by reflection. The loader is found
 * by which FMLLoader class exists, with Fabric as the fallback. The Minecraft version is read from
 * that loader and cached. Together they form the key loader.version, whose value in
 * variants.properties is the build name. Build settings are keyed build.key, and create builds a
 * class named from them with the widest public constructor it can fill.
 */
package io.github.beldalix.multiclicker.boot;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Picks the build of the mod that matches the running loader and Minecraft version, as listed in
// variants.properties, and creates its classes by name.
public final class Variants {
  /**
   * The trailing dot is needed by variantOf and create, which append the build name straight after
   * it.
   */
  public static final String PACKAGE = "io.github.beldalix.multiclicker.v.";

  static final Logger LOGGER = LoggerFactory.getLogger("MultiClicker");

  /**
   * Loaded once when the class initialises. A missing file leaves it empty, so current returns
   * null. A read error makes class initialisation fail.
   */
  private static final Properties PROPERTIES = load();
  /**
   * Stays null, so detection runs again on the next call, when no loader reports a version.
   */
  private static String minecraft;

  private Variants() {}

  private static Properties load() {
    final Properties properties = new Properties();
    try (final InputStream stream = Variants.class.getResourceAsStream("variants.properties")) {
      if (stream != null) {
        properties.load(stream);
      }
    } catch (final IOException reason) {
      throw new IllegalStateException("MultiClicker: cannot read variants.properties", reason);
    }
    return properties;
  }

  public static String loader() {
    // NeoForge is checked before Forge, and any loader without either FMLLoader class is treated
    // as Fabric.
    if (exists("net.neoforged.fml.loading.FMLLoader")) {
      return "neoforge";
    } else if (exists("net.minecraftforge.fml.loading.FMLLoader")) {
      return "forge";
    } else {
      return "fabric";
    }
  }

  private static boolean exists(final String name) {
    try {
      // False loads the class without initialising it, so probing runs no loader code; linkage
      // errors also count as absent.
      Class.forName(name, false, Variants.class.getClassLoader());
      return true;
    } catch (final ClassNotFoundException | LinkageError ignored) {
      return false;
    }
  }

  public static synchronized String minecraft() {
    if (minecraft == null) {
      minecraft = detectMinecraft();
    }
    return minecraft;
  }

  private static String detectMinecraft() {
    String detected = fmlMinecraft("net.neoforged");
    if (detected == null) {
      detected = fmlMinecraft("net.minecraftforge");
    }
    if (detected == null) {
      detected = fabricMinecraft();
    }
    return detected;
  }

  // Tries FMLLoader.versionInfo first, then getCurrent().getVersionInfo()
  private static String fmlMinecraft(final String namespace) {
    try {
      final Class<?> loader =
          Class.forName(namespace + ".fml.loading.FMLLoader", false, Variants.class.getClassLoader());
      Object versionInfo;
      try {
        versionInfo = loader.getMethod("versionInfo").invoke(null);
      } catch (final NoSuchMethodException older) {
        final Object current = loader.getMethod("getCurrent").invoke(null);
        versionInfo = loader.getMethod("getVersionInfo").invoke(current);
      }
      // Any failure, including a loader that is not present, yields null so detectMinecraft tries
      // the next loader.
      return (String) versionInfo.getClass().getMethod("mcVersion").invoke(versionInfo);
    } catch (final ReflectiveOperationException | LinkageError | RuntimeException missing) {
      return null;
    }
  }

  private static String fabricMinecraft() {
    try {
      final ClassLoader classes = Variants.class.getClassLoader();
      final Class<?> loaderClass =
          Class.forName("net.fabricmc.loader.api.FabricLoader", false, classes);
      final Object loader = loaderClass.getMethod("getInstance").invoke(null);
      final Optional<?> container =
          (Optional<?>) loaderClass.getMethod("getModContainer", String.class).invoke(loader, "minecraft");
      // With no minecraft mod container there is no version to read.
      if (container.isEmpty()) {
        return null;
      }
      final Object metadata =
          Class.forName("net.fabricmc.loader.api.ModContainer", false, classes)
              .getMethod("getMetadata")
              .invoke(container.get());
      final Object version =
          Class.forName("net.fabricmc.loader.api.metadata.ModMetadata", false, classes)
              .getMethod("getVersion")
              .invoke(metadata);
      return (String) Class.forName("net.fabricmc.loader.api.Version", false, classes)
          .getMethod("getFriendlyString")
          .invoke(version);
    } catch (final ReflectiveOperationException | LinkageError | RuntimeException missing) {
      return null;
    }
  }

  public static String current() {
    // If no version is found, the key ends in the text null; whenever the key has no entry this
    // returns null and create logs and gives up.
    return PROPERTIES.getProperty(loader() + "." + minecraft());
  }

  public static String property(final String variant, final String key) {
    return PROPERTIES.getProperty(variant + "." + key);
  }

  public static String variantOf(final String package_) {
    if (!package_.startsWith(PACKAGE)) {
      return null;
    }
    final String rest = package_.substring(PACKAGE.length());
    final int dot = rest.indexOf('.');
    // Takes the first segment after PACKAGE: io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin
    // gives rest fabric_26_1_2.mixin and returns fabric_26_1_2, and a package with no further
    // segment returns rest whole.
    return dot < 0 ? rest : rest.substring(0, dot);
  }

  static boolean client() {
    // Only FML loaders are asked; when neither FMLEnvironment class exists the loop ends and a
    // Fabric client is assumed.
    for (final String loader : new String[] {"net.neoforged", "net.minecraftforge"}) {
      try {
        final Class<?> environment =
            Class.forName(loader + ".fml.loading.FMLEnvironment", false, Variants.class.getClassLoader());
        Object dist;
        try {
          dist = environment.getField("dist").get(null);
        } catch (final NoSuchFieldException renamed) {
          dist = environment.getMethod("getDist").invoke(null);
        }
        // The side is compared by enum constant name, so no loader enum type is needed at compile
        // time.
        return "CLIENT".equals(((Enum<?>) dist).name());
      } catch (final ClassNotFoundException missing) {
        // not this loader
      } catch (final ReflectiveOperationException | LinkageError | RuntimeException reason) {
        // Any other failure returns false, so the Forge and NeoForge boot classes and the mixin
        // plugin start nothing.
        LOGGER.error("MultiClicker cannot tell whether this is a client", reason);
        return false;
      }
    }
    return true;
  }

  static Object create(final String key, final Object... supplied) {
    final String variant = current();
    if (variant == null) {
      LOGGER.error("MultiClicker has no build for Minecraft " + minecraft() + " on " + loader());
      return null;
    }
    try {
      // For build fabric_26_1_2 and key client, the class is
      // io.github.beldalix.multiclicker.v.fabric_26_1_2 plus a dot and the value of
      // fabric_26_1_2.client; true runs its static initialiser.
      final Class<?> type =
          Class.forName(
              PACKAGE + variant + "." + property(variant, key), true, Variants.class.getClassLoader());
      final Constructor<?>[] constructors = type.getConstructors();
      // Walking the sorted array from the end tries constructors with the most parameters first.
      // For example, given NeoForge's bus, container and side, a constructor taking all three wins
      // over one taking only the bus.
      Arrays.sort(constructors, Comparator.comparingInt(Constructor::getParameterCount));
      for (int i = constructors.length - 1; i >= 0; i--) {
        final Object[] arguments = fill(constructors[i].getParameterTypes(), supplied);
        if (arguments != null) {
          return constructors[i].newInstance(arguments);
        }
      }
      // A public no-argument constructor always fills, so this is reached only when every public
      // constructor needs a type that was not supplied.
      throw new IllegalStateException("No usable constructor in " + type.getName());
    } catch (final ReflectiveOperationException reason) {
      throw new IllegalStateException("MultiClicker cannot start its build for Minecraft " + minecraft(), reason);
    }
  }

  /**
   * Each parameter takes the first supplied object that is an instance of its type, and one object
   * may fill several parameters. A null supplied value never matches, so a null container or side
   * cannot fill a parameter.
   */
  private static Object[] fill(final Class<?>[] parameters, final Object[] supplied) {
    final Object[] arguments = new Object[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      for (final Object candidate : supplied) {
        if (parameters[i].isInstance(candidate)) {
          arguments[i] = candidate;
          break;
        }
      }
      if (arguments[i] == null) {
        return null;
      }
    }
    return arguments;
  }

  /**
   * Runs a public static no-argument method by class name, initialising the class first; any
   * failure gives null.
   */
  static Object call(final String className, final String method) {
    try {
      final Class<?> type = Class.forName(className, true, Variants.class.getClassLoader());
      return type.getMethod(method).invoke(null);
    } catch (final ReflectiveOperationException | LinkageError | RuntimeException missing) {
      return null;
    }
  }
}
