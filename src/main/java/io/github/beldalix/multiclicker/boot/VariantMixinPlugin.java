/*
 * Applies a mixin config's mixins only when the build named in its package is the one chosen for
 * this loader, Minecraft version and client side. onLoad decides once and sets the list, and
 * getMixins hands it back. Any other config keeps the empty list, so it adds nothing, and
 * shouldApplyMixin lets every listed mixin through.
 */
package io.github.beldalix.multiclicker.boot;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

// Applies the mixins listed for a build only when that build is the one chosen for this client.
public final class VariantMixinPlugin implements IMixinConfigPlugin {
  private List<String> mixins = Collections.emptyList();

  @Override
  public void onLoad(final String package_) {
    final String variant = Variants.variantOf(package_);
    if (variant != null && variant.equals(Variants.current()) && Variants.client()) {
      // The build's mixins property is split on bare commas with no trimming, so it must be
      // present and its names must have no spaces.
      mixins = Arrays.asList(Variants.property(variant, "mixins").split(","));
    }
  }

  @Override
  public String getRefMapperConfig() {
    return null;
  }

  @Override
  public boolean shouldApplyMixin(final String target, final String mixin) {
    return true;
  }

  @Override
  public void acceptTargets(final Set<String> mine, final Set<String> targets) {}

  @Override
  public List<String> getMixins() {
    return mixins;
  }

  @Override
  public void preApply(
      final String target, final ClassNode node, final String mixin, final IMixinInfo info) {}

  @Override
  public void postApply(
      final String target, final ClassNode node, final String mixin, final IMixinInfo info) {}
}
