/*
 * Reports whether a class can be loaded by name; only ClassNotFoundException counts as absent.
 */
package com.torvavex.ads.util;

public class ClassUtils {

    /**
     * Check class present.
     */
    public static boolean isClassPresent(final String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        // Class.forName does not return null, so reaching here means the class was found.
        return clazz != null;
    }
}
