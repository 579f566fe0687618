// Stand-in for the start-up a loader runs before the game: a -javaagent (Premain-Class) that sets the
// state of the loader stand-in on the class path for a client run of -Dminecraft.version (default
// 26.2), gives Mixin the configs that loader's metadata lists, moves Mixin to its DEFAULT phase and
// then passes every class of the application class loader through Mixin's transformer.
package io.github.beldalix.multiclicker.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
  private static Loader loader;

  private Agent() {}

  /** The loader of this run, or null when the JVM was started without the agent. */
  static Loader loader() {
    return loader;
  }

  public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
    Loader present = Loader.present();
    present.setup(System.getProperty("minecraft.version", "26.2"));
    MixinBootstrap.init();
    for (String config : present.mixinConfigs()) {
      Mixins.addConfiguration(config);
    }
    // Mixin moves through its phases only when a launcher tells it to; gotoPhase is not public.
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    IMixinTransformer transformer = ((LaunchService) MixinService.getService()).transformerFactory().createTransformer();
    instrumentation.addTransformer(new ClassFileTransformer() {
      @Override
      public byte[] transform(ClassLoader classes, String name, Class<?> redefined, ProtectionDomain domain,
          byte[] bytes) {
        // Mixin and ASM run the transformer, so they cannot pass through it themselves.
        if (classes != LaunchService.CLASSES || name == null
            || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")) {
          return null;
        }
        try {
          String dotted = name.replace('/', '.');
          return transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable failure) {
          // The JVM drops what a transformer throws and loads the class as it was; say so.
          System.err.println("Mixin cannot transform " + name);
          failure.printStackTrace();
          return null;
        }
      }
    });
    loader = present;
  }
}
