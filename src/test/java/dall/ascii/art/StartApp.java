/*
 * Drives the app headlessly for one snapshot. start builds MainActivity and may follow a menu item
 * into the activity that item starts. It then types the optional input and waits in settle for
 * queued and background work to finish. Last, it draws the window's decor view to a PNG and prints
 * every visible text. find and printTexts both walk the view tree depth first.
 */
package dall.ascii.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (MainActivity) under Robolectric, its host here: `-Dscreen=NAME` opens the menu
 * item menu_NAME, `-Dinput=TEXT` types into the screen's first input; then it writes a PNG of the
 * screen and prints the texts it shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty property means no menu item is opened and the PNG is named screen-start.
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(activity
                    .getResources().getIdentifier("menu_" + screen, "id", activity.getPackageName()), 0);
            // Menu items that swap fragments start nothing, so next is null and the main activity
            // stays the one captured.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // The started activity is built with the same intent, so it sees any extras that
                // the menu item added.
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        // Gives the opened screen time to load before its input is looked up.
        settle();
        View root = activity.getWindow().getDecorView();
        String input = System.getProperty("input", "");
        // The first EditText in depth-first order gets the input; a screen without one ignores the
        // property.
        EditText edit = find(root, EditText.class);
        if (!input.isEmpty() && edit != null) {
            edit.setText(input);
            settle();
        }
        // At w360dp-h640dp and xhdpi the screen is 720 by 1280 pixels, and the bitmap takes the
        // decor view's laid-out size. Native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the run.
        File png = new File("target/screen-" + (screen.isEmpty() ? "start" : screen) + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Takes about one second in all: each turn advances the looper clock by 10 ms to run due
     * messages, then sleeps 10 ms of real time so background threads can post their results.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Returns the view itself or the first match in preorder, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so typed input and button labels are printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
