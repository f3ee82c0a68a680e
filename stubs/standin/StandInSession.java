// Starts the stand-in loader when JUnit opens its session, before any test class is loaded.
package standin;

import org.junit.platform.launcher.*;

public class StandInSession implements LauncherSessionListener {
    public void launcherSessionOpened(LauncherSession session) {
        try {
            StandInLoader.client();
        } catch (Exception failure) {
            throw new IllegalStateException(failure);
        }
    }
}
