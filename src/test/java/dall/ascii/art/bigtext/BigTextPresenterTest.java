/*
 * Tests FontLibrary and BigTextPresenter on in-memory fonts instead of assets. The view double
 * records clearOutput as "clear", each appended line as itself and hideLoading as "done", so each
 * test compares the whole call sequence. waitForDone polls the main looper until "done" arrives.
 */
package dall.ascii.art.bigtext;

import static dall.ascii.art.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigTextPresenterTest {
    /**
     * Font 0 defines only A, with a single row; font 1 defines A and B, with two rows each. Fresh
     * streams are built on each call, since reading consumes them.
     */
    private static InputStream[] fonts() {
        return new InputStream[] {new ByteArrayInputStream("[A]\n-\n[/A]\n".getBytes()),
                new ByteArrayInputStream("[A]\na1\na2\n[/A]\n[B]\nb1\nb2\n[/B]\n".getBytes())};
    }

    @Test
    public void fontLibraryJoinsRowsAndLacksLettersPastAShortFile() {
        FontLibrary lib = new FontLibrary();
        lib.load(fonts());
        // In font 1, lower-case a and upper-case B both select their entries, and each output row
        // joins one row of each letter: a1+b1+a1, then a2+b2+a2.
        assertEquals("a1b1a1\na2b2a2\n", lib.render("aBa", 1));
        for (String s : new String[] {"b", "c", " "}) {
            try {
                // Font 0 has no b, no c and no space, and each must throw
                // UnsupportedOperationException.
                lib.render(s, 0);
                fail(s);
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    private static RenderContracts.RenderView view(final List<String> out) {
        return new RenderContracts.RenderView() {
            public void showLoading() {}
            public void hideLoading() { out.add("done"); }
            // A fixed scale of 100 steps.
            public int getStepCount() { return 100; }
            public void setProgress(int position) {}
            public void appendLine(String line) { out.add(line); }
            public void clearOutput() { out.add("clear"); }
        };
    }

    private static void waitForDone(final List<String> out) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return out.contains("done");
            }
        });
    }

    @Test
    public void rendersLastTextSkippingFontsLackingIt() throws Exception {
        List<String> out = new ArrayList<>();
        BigTextPresenter p = new BigTextPresenter(fonts(), view(out));
        p.render("a");
        p.render("ab");
        waitForDone(out);
        // Only one clear and only the output for "ab" are expected, with font 0 contributing
        // nothing because it lacks B.
        assertEquals(Arrays.asList("clear", "a1b1\na2b2\n", "done"), out);
    }

    @Test
    public void newRenderCancelsOneStillRunning() throws Exception {
        // The gate opens only after the second render has been issued.
        final CountDownLatch gate = new CountDownLatch(1);
        // the first render blocks here, loading the fonts, until the second has started
        InputStream slow = new FilterInputStream(fonts()[1]) {
            public int read(byte[] b, int off, int len) throws IOException {
                // Loops so that an interrupt, which ends await early, does not let the read
                // through before the gate opens.
                while (gate.getCount() > 0) {
                    try {
                        gate.await();
                    } catch (InterruptedException e) {
                    }
                }
                return super.read(b, off, len);
            }
        };
        List<String> out = new ArrayList<>();
        BigTextPresenter p = new BigTextPresenter(new InputStream[] {slow}, view(out));
        p.render("a");
        // Runs the looper so the first render is under way before the second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        p.render("b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        gate.countDown();
        waitForDone(out);
        // Both renders clear the view, but only the second one's lines and done arrive; the
        // cancelled render delivers nothing after its clear.
        assertEquals(Arrays.asList("clear", "clear", "b1\nb2\n", "done"), out);
    }
}
