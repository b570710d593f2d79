/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.zalneno.viewingujarati;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalneno.viewingujarati.permission.C2D_MESSAGE";
    }
}
