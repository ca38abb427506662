/*
 * Host part, not app code: RootBeer's checkSuExists runs `which su` as a process on the build machine, which has su.
 * The emulated phone has no su binary, so for it this check answers false. RootBeer's other checks run as they are.
 */
package host;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RootBeer.class)
public class ShadowRootBeer {

    @Implementation
    protected boolean checkSuExists() {
        return false;
    }
}
