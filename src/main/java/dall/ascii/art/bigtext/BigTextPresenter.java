/*
 * Debounces render requests and runs each one on a background AsyncTask that draws the text in
 * every loaded font. render() reschedules a single DelayedRender 300 ms later on the handler, so
 * fast typing triggers only one render, for the last text. Each run cancels the previous task and
 * starts a new RenderTask. That task loads the fonts on first use, publishes one rendered block
 * per font and reports progress scaled to the view's step count. cancel() removes the pending run
 * and stops the running task.
 */
package dall.ascii.art.bigtext;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class BigTextPresenter implements RenderContracts.RenderListener {
    private RenderContracts.RenderView view;
    private InputStream[] streams;
    /**
     * Shared by all tasks, so the font streams are parsed only once, by the first task's
     * background thread.
     */
    private FontLibrary fontLibrary = new FontLibrary();
    private DelayedRender delayedRender = new DelayedRender();
    /**
     * Bound to the Looper of the thread that builds the presenter, so it must be built on a thread
     * that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    public BigTextPresenter(InputStream[] fonts, RenderContracts.RenderView view) {
        this.streams = fonts;
        this.view = view;
    }

    public void cancel() {
        handler.removeCallbacks(delayedRender);
        delayedRender.cancel();
    }

    public void render(String text) {
        // Removing the pending run first restarts the 300 ms delay, so only the last of several
        // quick calls renders.
        handler.removeCallbacks(delayedRender);
        delayedRender.setText(text);
        handler.postDelayed(delayedRender, 300);
    }

    public class DelayedRender implements Runnable {
        RenderTask task;
        private String text = "";

        /**
         * Cancels with interruption; a task that has already finished is not affected.
         */
        public void cancel() {
            if (task != null) {
                task.cancel(true);
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            // A new task on each run, because an AsyncTask can be executed only once. The one still
            // running is cancelled, so it appends no stale lines to the new output.
            cancel();
            task = new RenderTask(view);
            task.execute(this.text);
        }
    }

    private class RenderTask extends AsyncTask<String, String, Void> {
        private RenderContracts.RenderView view;
        /**
         * Replaced by the view's step count in onPreExecute; 100 applies only before that.
         */
        private float total = 100;
        private AtomicInteger fontCount = new AtomicInteger(0);
        private AtomicInteger step = new AtomicInteger(0);

        public RenderTask(RenderContracts.RenderView view) {
            this.view = view;
        }

        protected Void renderLines(String... lines) {
            if (!fontLibrary.isLoaded()) {
                fontLibrary.load(streams);
            }

            int fonts = fontLibrary.getFontCount();
            // number of results used to scale the progress
            fontCount.set(fonts);
            for (int i = 0; i < fonts; i++) {
                if (!isCancelled()) {
                    try {
                        // Each font's result is published separately, so rows appear as they
                        // finish. A font without a glyph for some character throws, and that font
                        // is skipped. Empty text throws for every font, so nothing is published.
                        publishProgress(fontLibrary.render(lines[0], i));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    break;
                }
            }
            return null;
        }

        protected void finish(Void result) {
            // A cancelled task runs onCancelled instead of this, so the task that replaced it
            // controls the loading indicator.
            super.onPostExecute(result);
            view.hideLoading();
        }

        protected void updateProgress(String... lines) {
            super.onProgressUpdate(lines);
            if (!isCancelled()) {
                view.appendLine(lines[0]);
                // With a step count of 100 and 4 fonts, each update adds 25, giving 25, 50, 75 and
                // 100. With 3 fonts, the float division and int truncation give 33, 66 and 100. No
                // update is published when there are no fonts, so the count is never zero here.
                view.setProgress((int) (total / fontCount.get() * step.incrementAndGet()));
            }
        }

        @Override
        protected Void doInBackground(String... lines) {
            return renderLines(lines);
        }

        @Override
        protected void onPostExecute(Void result) {
            finish(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoading();
            // The step count is read when each run starts, so a run's progress is scaled to the
            // view's value at that moment.
            this.total = view.getStepCount();
            view.setProgress(0);
            view.clearOutput();
        }

        @Override
        protected void onProgressUpdate(String... lines) {
            updateProgress(lines);
        }
    }
}
