/*
 * Host part, not app code: Robolectric has no native library directory, so SoLoader (used by
 * Fresco.initialize) is put in its test mode before it looks for one. App stays as written.
 */
package host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
