/*
 * Holds one string constant, C2D_MESSAGE, naming an app-defined permission.
 */
package net.robotmedia.billing;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenlenix.sig.mafiaempire.permission.C2D_MESSAGE";
    }
}
