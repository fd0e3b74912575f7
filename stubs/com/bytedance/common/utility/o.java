// Stand-in for an outside utility class: the empty-string check.
package com.bytedance.common.utility;

public final class o {
    private o() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
