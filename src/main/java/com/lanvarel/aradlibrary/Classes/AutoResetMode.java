/*
 * Holds four int auto-reset mode constants in a source-only annotation; Parser.fromInt returns 1,
 * 2 and 3 as OVER, ALWAYS and NEVER and maps 0 or any other int to UNDER.
 */
package com.lanvarel.aradlibrary.Classes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoResetMode {
    int UNDER =  0;
    int OVER =   1;
    int ALWAYS = 2;
    int NEVER =  3;

    static class Parser {
        public static int fromInt(int autoResetModeAsInt) {
            switch (autoResetModeAsInt) {
                case 1:
                    return OVER;

                case 2:
                    return ALWAYS;

                case 3:
                    return NEVER;

                case 0:
                default:
                    return UNDER;
            }
        }
    }
}
