/*
 * Reports the fixed platform target name through one static method on a final class that holds no
 * state.
 */
package io.github.beldalix.multiclicker.v.forge_1_19_4.architectury_inject_MultiClicker_common_1389b3e27b5f404d8062b7977e351da3_3980bbebb20a6d9709450fc6e2e65a7f1b70c459af51034632e1e8c805db6f00MultiClickercommon261devjar;

@SuppressWarnings("all")
public final class PlatformMethods {
    public static String getCurrentTarget() {
        // The literal is hard-coded, so every call returns "forge" and no setup or call order is
        // needed.
        return "forge";
    }
}
