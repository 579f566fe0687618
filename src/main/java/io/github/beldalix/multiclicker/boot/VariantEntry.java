package io.github.beldalix.multiclicker.boot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a build's entry class with the mod id in place of the loader's own annotation, so the loader
// finds only the boot class.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VariantEntry {
  /**
   * The mod id this entry class belongs to, such as "multiclicker".
   */
  String value();
}
