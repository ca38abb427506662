/*
 * Custom permission name constant used for JPush messages.
 */
package com.misazo.love;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.misazo.love.permission.JPUSH_MESSAGE";
    }
}
