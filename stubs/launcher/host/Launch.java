/*
 * Start command (host part, not app code): starts the backend stand-in on loopback, points the app at it, then runs
 * the app under Robolectric from its manifest (App, then SplashActivity) and prints where the splash screen routes.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
