package stub.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.tapatalk.aspiescentralcom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs the forum stand-in where the forum_url setting points, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumTestCase {
    protected ForumServer server;

    @Before
    public void startForum() throws Exception {
        this.server = new ForumServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.forum_url)).getPort());
    }

    @After
    public void stopForum() {
        this.server.stop();
    }

    /** Lets the main thread take the forum's answers until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
