package com.elderex.global.ygame;

import java.lang.reflect.Field;

/** Runs dispatchCrashCode in a small heap of its own; exits OUT_OF_MEMORY when it ends that way. */
public class CrashCodeMain {
    static final int OUT_OF_MEMORY = 3;

    public static void main(String[] args) throws Exception {
        Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        YGameActivity activity = (YGameActivity) ((sun.misc.Unsafe) field.get(null)).allocateInstance(YGameActivity.class);
        try {
            activity.dispatchCrashCode();
        } catch (OutOfMemoryError e) {
            System.exit(OUT_OF_MEMORY);
        }
    }
}
