// Plain stand-in for the Baidu face SDK (not rebuilt): the licence check always refuses (no key is
// made for this build), so FaceTracker answers every frame with ErrCode.UNLICENSED.
package com.baidu.idl.facesdk;

import android.content.Context;

public class FaceSDK {

    /**
     * The SDK's licence check. There is no licence for this build, so nothing is granted.
     */
    public static void initLicense(Context context, String licenseId, String licenseFileName, boolean readLicenseFile) {
    }

    public static void initModel(Context context) {
    }
}
