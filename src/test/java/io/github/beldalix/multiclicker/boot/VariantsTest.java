/*
 * Checks which versioned build the boot classes choose for each loader, Minecraft version and
 * side, and that no class of an unchosen build gets loaded. Each case builds a Run, a fresh
 * URLClassLoader over the test class path minus the other loaders' entries, whose constructor sets
 * the loader's version and side by reflection as that loader's launch would. Variants,
 * VariantMixinPlugin and the boot classes are then reached only by name through that Run, so their
 * static state belongs to one case. The names the Run recorded as defined show whether any build
 * class was loaded.
 */
package io.github.beldalix.multiclicker.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Build selection. Each case runs in a class loader of its own that holds the test's class path
 * less the other loaders' stand-ins, with that loader's state set as its launch does.
 */
class VariantsTest {
    /**
     * The accessor mixin names the chosen build's plugin must return, in this order, since List
     * equality compares order too.
     */
    static final List<String> ACCESSORS = List.of("DisconnectedScreenAccessor", "FishingHookAccessor",
            "KeyMappingAccessor", "MinecraftAccessor", "ToggleKeyMappingAccessor");
    /**
     * Every build package suffix each case is tried against; a suffix is loader_version with dots
     * turned into underscores, the same way the parameterized test derives the chosen one.
     */
    static final List<String> BUILDS = List.of("fabric_26_1_2", "fabric_26_2", "fabric_26_3", "forge_26_1_2",
            "forge_26_2", "forge_26_3", "neoforge_26_1_2", "neoforge_26_2", "neoforge_26_3");

    /** A loader's run: records every class it defines. */
    static final class Run extends URLClassLoader {
        /**
         * Names this loader defined itself, filled by findClass and read by startedABuild; a
         * concurrent set keeps additions made from any thread.
         */
        final Set<String> defined = ConcurrentHashMap.newKeySet();

        Run(String loader, String version, String side) throws ReflectiveOperationException {
            // The parent is the platform loader, not the application loader, so game, loader and
            // mod classes resolve from this Run's own URLs and each case gets its own copies and
            // static state.
            super(classPath(loader), ClassLoader.getPlatformClassLoader());
            // Only "fabric" and "forge" are matched by name; any other string, "neoforge"
            // included, takes the NeoForge branch.
            switch (loader) {
                // Fabric only gets a minecraft mod entry at the version, and the side argument
                // goes unused.
                case "fabric" -> call(field("net.fabricmc.loader.impl.FabricLoaderImpl", "INSTANCE"), "addMod",
                        "minecraft", version);
                case "forge" -> {
                    // Forge gets a VersionInfo built through its first public one-argument
                    // constructor, then its static dist field is set to the Dist constant that
                    // side names.
                    call(type("net.minecraftforge.fml.loading.FMLLoader"), "setVersionInfo",
                            create("net.minecraftforge.fml.loading.VersionInfo", version));
                    type("net.minecraftforge.fml.loading.FMLEnvironment").getField("dist")
                            .set(null, side("net.minecraftforge", side));
                }
                default -> {
                    // NeoForge needs an FMLLoader instance made current, built around a
                    // VersionInfo for the version, and then the side set through
                    // FMLEnvironment.setDist.
                    call(type("net.neoforged.fml.loading.FMLLoader"), "setCurrent",
                            create("net.neoforged.fml.loading.FMLLoader",
                                    create("net.neoforged.fml.loading.VersionInfo", version)));
                    call(type("net.neoforged.fml.loading.FMLEnvironment"), "setDist", side("net.neoforged", side));
                }
            }
        }

        private static URL[] classPath(String loader) {
            List<URL> urls = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                // An entry is dropped when it equals the system property standin.<x> for a loader
                // x other than this one. For "neoforge" the fabric and forge properties are
                // checked; an unset property gives null, which matches no entry.
                boolean otherLoader = Arrays.asList("fabric", "forge", "neoforge").stream()
                        .anyMatch(other -> !other.equals(loader) && entry.equals(System.getProperty("standin." + other)));
                try {
                    if (!otherLoader) {
                        urls.add(new File(entry).toURI().toURL());
                    }
                } catch (MalformedURLException e) {
                    // A path entry that cannot become a URL fails the whole Run instead of being
                    // skipped.
                    throw new IllegalArgumentException(entry, e);
                }
            }
            return urls.toArray(new URL[0]);
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            // The name is recorded before the lookup, so a name that then fails with
            // ClassNotFoundException is recorded too; names the platform parent supplies never get
            // here.
            defined.add(name);
            return super.findClass(name);
        }

        Class<?> type(String name) throws ClassNotFoundException {
            // Passing true runs static initializers inside this loader, as a real launch would.
            return Class.forName(name, true, this);
        }

        Object field(String type, String name) throws ReflectiveOperationException {
            return type(type).getField(name).get(null);
        }

        Object create(String type, Object... arguments) throws ReflectiveOperationException {
            // The first public constructor with a matching parameter count wins and argument types
            // are not checked, so an overload of the same arity but other types would fail in
            // newInstance.
            for (var constructor : type(type).getConstructors()) {
                if (constructor.getParameterCount() == arguments.length) {
                    return constructor.newInstance(arguments);
                }
            }
            throw new NoSuchMethodException(type);
        }

        private Object side(String namespace, String side) throws ClassNotFoundException {
            // Resolves this loader's own copy of Dist, so the constant stored matches the class
            // the loader's code compares against.
            return Enum.valueOf(type(namespace + ".api.distmarker.Dist").asSubclass(Enum.class), side);
        }

        /** Calls a public method by name on an object, or a static one on a class. */
        static Object call(Object target, String name, Object... arguments) throws ReflectiveOperationException {
            // A Class target means a static call on it, anything else a call on the object's
            // runtime class. getMethods covers inherited public methods, and the first match on
            // name and arity is invoked.
            Class<?> type = target instanceof Class<?> c ? c : target.getClass();
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == arguments.length) {
                    return method.invoke(target, arguments);
                }
            }
            throw new NoSuchMethodException(name);
        }

        Object current() throws ReflectiveOperationException {
            // Variants is loaded afresh in this Run, so current reports this case's chosen build,
            // or null when none matches.
            return call(type(Variants.class.getName()), "current");
        }

        /** The mixins the build's config plugin hands Mixin. */
        Object mixins(String build) throws ReflectiveOperationException {
            // A fresh plugin per call, so onLoad with the build's mixin package alone decides what
            // getMixins returns.
            Object plugin = create(VariantMixinPlugin.class.getName());
            call(plugin, "onLoad", Variants.PACKAGE + build + ".mixin");
            return call(plugin, "getMixins");
        }

        /** Starts the loader's boot class as the loader calls it. */
        void boot(String loader) throws ReflectiveOperationException {
            // Fabric builds the entrypoint and calls onInitializeClient, Forge does its work in
            // the constructor, and NeoForge is handed a freshly built event bus from BusBuilder.
            switch (loader) {
                case "fabric" -> call(create(FabricBoot.class.getName()), "onInitializeClient");
                case "forge" -> create(ForgeBoot.class.getName());
                default -> create(NeoForgeBoot.class.getName(),
                        call(call(type("net.neoforged.bus.api.BusBuilder"), "builder"), "build"));
            }
        }

        boolean startedABuild() {
            // A build counts as started once this loader has defined any class under
            // Variants.PACKAGE.
            return defined.stream().anyMatch(name -> name.startsWith(Variants.PACKAGE));
        }
    }

    @ParameterizedTest
    @CsvSource({"fabric,26.1.2", "fabric,26.2", "fabric,26.3", "forge,26.1.2", "forge,26.2", "forge,26.3",
        "neoforge,26.1.2", "neoforge,26.2", "neoforge,26.3"})
    void listedVersionChoosesItsBuildAndOnlyItsAccessors(String loader, String version) throws Exception {
        try (Run run = new Run(loader, version, "CLIENT")) {
            // For example, neoforge and 26.1.2 give neoforge_26_1_2.
            String chosen = loader + "_" + version.replace('.', '_');
            assertEquals(chosen, run.current());
            for (String build : BUILDS) {
                // The full accessor list is expected only for the chosen build and an empty list
                // for the other eight; the build name is the failure message.
                assertEquals(build.equals(chosen) ? ACCESSORS : List.of(), run.mixins(build), build);
            }
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void unlistedVersionStartsNothing(String loader) throws Exception {
        // 1.21.4 is in no listed build, so current must be null and booting may define no build
        // class; the defined names are the failure message.
        try (Run run = new Run(loader, "1.21.4", "CLIENT")) {
            assertNull(run.current());
            run.boot(loader);
            assertFalse(run.startedABuild(), run.defined.toString());
        }
    }

    @Test
    void modMenuWithoutABuildFallsBackToTheDefaultFactory() throws Exception {
        try (Run run = new Run("fabric", "1.21.4", "CLIENT")) {
            // With no build, the factory's create must return null for a null parent screen, and
            // no build class may load along the way.
            Object factory = Run.call(run.create(ModMenuBoot.class.getName()), "getModConfigScreenFactory");
            assertNull(run.type("com.terraformersmc.modmenu.api.ConfigScreenFactory")
                    .getMethod("create", run.type("net.minecraft.client.gui.screens.Screen"))
                    .invoke(factory, (Object) null));
            assertFalse(run.startedABuild());
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void dedicatedServerStartsNothing(String loader) throws Exception {
        // Only Forge and NeoForge are tried because the Fabric Run ignores the side; a dedicated
        // server at a listed version still gets no mixins and starts no build.
        try (Run run = new Run(loader, "26.2", "DEDICATED_SERVER")) {
            assertEquals(List.of(), run.mixins(loader + "_26_2"));
            run.boot(loader);
            assertFalse(run.startedABuild(), run.defined.toString());
        }
    }
}
