/*
 * Each render cancels the previous AsyncTask and starts a new one. The new task clears the view,
 * renders the text with each font in turn and sends each result back to the main thread. The view
 * is touched only from onPreExecute, onProgressUpdate and onPostExecute, which AsyncTask runs on
 * the main thread.
 */
package dall.ascii.art.figlet;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Renders the text with every .flf font of the "figlet" asset folder on a background task. A new
 * render stops the one still running.
 */
public class FigletPresenter implements FigletContract.FigletRenderer {
    private static final String FONTS = "figlet";

    private final AssetManager assets;
    private final FigletContract.FigletView view;
    /**
     * The latest task; older ones are cancelled and dropped.
     */
    private RenderTask task;

    public FigletPresenter(AssetManager assets, FigletContract.FigletView view) {
        this.assets = assets;
        this.view = view;
    }

    @Override
    public void render(String text) {
        // execute runs onPreExecute at once on the calling thread, so the view is cleared for the
        // new text immediately. Tasks started with execute run one at a time, so the new one's
        // background work waits until the cancelled task returns.
        reset();
        task = new RenderTask();
        task.execute(text);
    }

    @Override
    public void reset() {
        if (task != null) {
            // cancel(true) also interrupts the worker thread; the render loop stops at its next
            // isCancelled check.
            task.cancel(true);
        }
    }

    private class RenderTask extends AsyncTask<String, String, Void> {
        /**
         * max is the progress bar's scale, and done counts the fonts whose output has been shown.
         */
        private int max;
        private int done;
        /**
         * Filled on the worker thread before anything is published, so onProgressUpdate sees the
         * full count.
         */
        private final ArrayList<String> fonts = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            view.showProgress();
            max = view.getMax();
            view.setProgress(0);
            view.clearOutput();
        }

        @Override
        protected Void doInBackground(String... text) {
            try {
                for (String name : assets.list(FONTS)) {
                    // Only .flf files are fonts; anything else in the folder is ignored.
                    if (name.endsWith(".flf")) {
                        fonts.add(FONTS + "/" + name);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String font : fonts) {
                // Checked between fonts, so a cancelled task finishes at most the font it is
                // working on.
                if (isCancelled()) {
                    break;
                }
                try {
                    publishProgress(new FigletFont(assets.open(font)).render(text[0]));
                } catch (Exception e) {
                    // A font that fails on the text is skipped.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Updates queued before a cancel would otherwise land in the output that the next
            // render has just cleared.
            if (!isCancelled()) {
                view.appendText(values[0]);
                // Multiplying before dividing keeps integer steps from truncating to zero: with
                // max 100 and 3 fonts the bar goes 33, 66, 100. Fonts that throw publish nothing,
                // so they never advance done.
                view.setProgress(max * ++done / fonts.size());
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // AsyncTask skips this for a cancelled task, so only a render that ran to the end
            // hides the progress.
            view.hideProgress();
        }
    }
}
