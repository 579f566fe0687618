/*
 * Reports the fixed platform target name through one static method on a final class that holds no
 * state.
 */
package io.github.beldalix.multiclicker.v.forge_1_19_3.architectury_inject_MultiClicker_common_328d99fcf1374771971f6508f1f24626_3980bbebb20a6d9709450fc6e2e65a7f1b70c459af51034632e1e8c805db6f00MultiClickercommon261devjar;

@SuppressWarnings("all")
public final class PlatformMethods {
    public static String getCurrentTarget() {
        // The literal is hard-coded, so every call returns "forge" and no setup or call order is
        // needed.
        return "forge";
    }
}
