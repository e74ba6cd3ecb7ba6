/*
 * Runs the figlet screen, reached from MainActivity's menu. Typed text is rendered in every
 * bundled font, below a fixed message row. `open` must come first, because it sets `ctl` and
 * `list`, which every other helper reads. `type` builds the expected rows by rendering "Hi" with
 * FigletFont over each file in assets/figlet, then polls until the list shows them. Other tests
 * cover unsupported input, sharing a row as a PNG file, recreating the activity, and keeping the
 * input across a pause.
 */
package dall.ascii.art.figlet;

import static dall.ascii.art.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.image.converter.AsciiImageWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The tall screen lets every row be laid out as an attached child, which `rows` relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FigletActivityTest {
    private ActivityController<FigletActivity> ctl;
    private RecyclerView list;

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_figlet);
        ctl = Robolectric.buildActivity(FigletActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        list = (RecyclerView) ctl.get().findViewById(R.id.listview);
    }

    /**
     * The looper is idled first so pending list updates are drawn before the child views are read.
     */
    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.content)).getText().toString());
        }
        return rows;
    }

    /**
     * A null argument leaves the current input alone. The expected rows are always those for "Hi",
     * so callers must have "Hi" in the input.
     */
    private void type(String text) throws Exception {
        if (text != null) {
            input().setText(text);
        }
        AssetManager assets = ctl.get().getAssets();
        final List<String> want = new ArrayList<>();
        want.add(ctl.get().getString(R.string.figlet_msg));
        for (String f : assets.list("figlet")) {
            want.add(new FigletFont(assets.open("figlet/" + f)).render("Hi"));
        }
        // Two font files are expected: the message plus two renderings gives 3.
        assertEquals(3, want.size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows().equals(want);
            }
        });
    }

    private EditText input() {
        return (EditText) ctl.get().findViewById(R.id.edit_in);
    }

    @Test
    public void rendersEveryFont() throws Exception {
        open();
        type("Hi");
        // The fonts have no glyph for this input, so the list must shrink to the message row
        // alone.
        input().setText("\u20ac");
        final View bar = ctl.get().findViewById(R.id.progressBar);
        // The progress bar shows as soon as the text changes, before any rendering result comes
        // back.
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bar.getVisibility() == View.GONE;
            }
        });
        assertEquals(Arrays.asList(ctl.get().getString(R.string.figlet_msg)), rows());
    }

    @Test
    public void sharesRowAsPng() throws Exception {
        open();
        type("Hi");
        // Child 0 is the message, so child 1 is the first font's rendering.
        list.getChildAt(1).findViewById(R.id.share).performClick();
        File[] files = new File(AsciiImageWriter.PATH_FIGLET).listFiles();
        assertEquals(1, files.length);
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(files[0]);
        in.read(head);
        in.close();
        // A PNG file starts with byte 0x89 followed by "PNG"; ISO-8859-1 maps each byte to one
        // char, so the four bytes compare as a string.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        Intent chooser = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().endsWith(files[0].getName()));
    }

    @Test
    public void recreateKeepsOneScreen() {
        open();
        // Recreating must restore the existing fragment instead of adding a second one.
        ctl.recreate();
        assertEquals(1, ctl.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void keepsTextOverPause() throws Exception {
        open();
        input().setText("Hi");
        ctl.pause();
        // Clearing the input while paused must be undone on resume, so the "Hi" set before the
        // pause returns.
        input().setText("");
        ctl.resume();
        type(null);
        assertEquals("Hi", input().getText().toString());
    }
}
