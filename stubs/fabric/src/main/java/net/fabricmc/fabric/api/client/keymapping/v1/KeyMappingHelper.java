// Stand-in for Fabric API's KeyMappingHelper: a registered mapping joins the game's options, as
// Fabric adds it to the controls list.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

public final class KeyMappingHelper {
  private KeyMappingHelper() {}

  /**
   * Adds duplicates too; Fabric throws.
   */
  public static KeyMapping registerKeyMapping(KeyMapping mapping) {
    Options options = Minecraft.getInstance().options;
    options.keyMappings = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
    options.keyMappings[options.keyMappings.length - 1] = mapping;
    return mapping;
  }
}
