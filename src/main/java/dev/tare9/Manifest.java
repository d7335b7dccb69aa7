/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package dev.tare9;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dev.tare9.swiden.permission.C2D_MESSAGE";
    }
}
