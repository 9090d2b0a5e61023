/*
 * Part of the host: the Robolectric set-up that every run of the app shares (the tests and the start
 * command). Each run gets a fresh replacement server on a free port and an AppHost pointed at it.
 */
package host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WorkQueueShadow.class, ResultReceiverShadow.class, SpinnerAnimationShadow.class}, qualifiers = "w360dp-h760dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Device {

    protected AppHost host;

    @Before
    public void startHost() throws Exception {
        host = new AppHost(Integer.getInteger("port", 0));
    }

    @After
    public void stopHost() {
        host.stop();
    }
}
