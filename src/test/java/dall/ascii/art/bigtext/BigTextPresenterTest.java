package dall.ascii.art.bigtext;

import static dall.ascii.art.TestUtil.waitFor;
import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigTextPresenterTest {
    private static InputStream[] fonts() {
        return new InputStream[] {new ByteArrayInputStream("[A]\n-\n[/A]\n".getBytes()),
                new ByteArrayInputStream("[A]\na1\na2\n[/A]\n[B]\nb1\nb2\n[/B]\n".getBytes())};
    }

    @Test
    public void fontLibraryJoinsRowsAndLacksLettersPastAShortFile() {
        FontLibrary lib = new FontLibrary();
        lib.load(fonts());
        assertEquals("a1b1a1\na2b2a2\n", lib.render("aBa", 1));
        for (String s : new String[] {"b", "c", " "}) {
            try {
                lib.render(s, 0);
                fail(s);
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void rendersLastTextSkippingFontsLackingIt() throws Exception {
        final List<String> out = new ArrayList<>();
        BigTextPresenter p = new BigTextPresenter(fonts(), new RenderContracts.RenderView() {
            public void showLoading() {}
            public void hideLoading() { out.add("done"); }
            public int getStepCount() { return 100; }
            public void setProgress(int position) {}
            public void appendLine(String line) { out.add(line); }
            public void clearOutput() { out.add("clear"); }
        });
        p.render("a");
        p.render("ab");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return out.contains("done");
            }
        });
        assertEquals(Arrays.asList("clear", "a1b1\na2b2\n", "done"), out);
    }
}
