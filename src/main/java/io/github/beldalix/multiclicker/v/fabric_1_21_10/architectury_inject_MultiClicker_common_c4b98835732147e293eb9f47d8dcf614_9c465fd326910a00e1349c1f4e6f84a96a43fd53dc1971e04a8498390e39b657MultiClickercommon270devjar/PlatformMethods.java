/*
 * Reports a fixed target name through one stateless static method.
 */
package io.github.beldalix.multiclicker.v.fabric_1_21_10.architectury_inject_MultiClicker_common_c4b98835732147e293eb9f47d8dcf614_9c465fd326910a00e1349c1f4e6f84a96a43fd53dc1971e04a8498390e39b657MultiClickercommon270devjar;

@SuppressWarnings("checkstyle:LineLength")
public final class PlatformMethods {
    /**
     * Returns the same constant on every call; nothing here changes at runtime.
     */
    public static String getCurrentTarget() { return "fabric"; }
}
