/*
 * Holds the permission name string the app declares for C2D messaging.
 */
package com.zenlenix.sig.mafiaempire;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.zenlenix.sig.mafiaempire.permission.C2D_MESSAGE"; 
    } 
}
