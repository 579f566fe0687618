/*
 * Reports a fixed platform name, "fabric", through one static method; the class holds no state and
 * needs no setup.
 */
package io.github.beldalix.multiclicker.v.fabric_1_19_2.architectury_inject_MultiClicker_common_273aa5f5c28e46a096eaee9365da3852_3980bbebb20a6d9709450fc6e2e65a7f1b70c459af51034632e1e8c805db6f00MultiClickercommon261devjar;

//this file was injected by Architectury
public final class PlatformMethods {
   
    
    public PlatformMethods() {
        
    }

   
    /**
     * The result is a constant literal, so each call returns the same non-null string.
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
