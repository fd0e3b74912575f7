/*
 * Each vendor check asks is whether any of its names occurs in the lowercased manufacturer or
 * brand. Sub-brands therefore count: Honor devices answer isHuawei, and Redmi devices answer
 * isXiaomi.
 */
package com.elderex.global.ygame;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the device's vendor from its build's manufacturer and brand.
 */
public class RomUtils {
    /**
     * Lowercases with Locale.ROOT so the device locale's case rules cannot change a match, and
     * treats a null field as matching no name. Matching is by substring, so a brand of "HONOR"
     * becomes "honor" and isHuawei answers true.
     */
    private static boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isOneplus() {
        return is("oneplus");
    }

    public static boolean isLenovo() {
        return is("lenovo");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }
}
