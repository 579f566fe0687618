/*
 * Returns the fixed platform name "fabric" from a static method; the class has no fields and no
 * setup.
 */
package io.github.beldalix.multiclicker.v.fabric_1_20_4.architectury_inject_MultiClicker_common_cd1c74c9e8af4967a1199985d93cb979_3980bbebb20a6d9709450fc6e2e65a7f1b70c459af51034632e1e8c805db6f00MultiClickercommon261devjar;

//this file was injected by Architectury
public final class PlatformMethods {
   
    
    public PlatformMethods() {
        
    }

   
    /**
     * The value is a hard-coded literal, so any caller comparing against "fabric" always matches.
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
