package com.misazo.love.configuration;

/**
 * Licence of the face SDK. Placeholders: no licence is shipped, so the SDK stays unlicensed.
 */
public class FaceConfig {

    public static String licenseID = "YOUR_FACE_LICENSE_ID";
    public static String licenseFileName = "YOUR_FACE_LICENSE_FILE";
}
