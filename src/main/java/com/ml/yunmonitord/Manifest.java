/*
 * Holds the custom permission names the app declares as string constants in a nested permission
 * class; neither class can be instantiated.
 */
package com.ml.yunmonitord;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.enzhi.fslink.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.enzhi.fslink.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.enzhi.fslink.permission.MIPUSH_RECEIVE";

        private permission() {
        }
    }

    private Manifest() {
    }
}
