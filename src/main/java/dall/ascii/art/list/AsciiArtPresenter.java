/*
 * Loads ASCII art from an asset file on a background AsyncTask and sends each entry to the view as
 * soon as it is found. start() shows progress, cancels any earlier task and runs a new LoadTask on
 * image.txt. Each pattern match is published and added on the main thread through addLine. When
 * the task completes without being cancelled, the listener hides the progress bar; stop() cancels
 * the running task.
 */
package dall.ascii.art.list;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import dall.ascii.art.util.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;

class AsciiArtPresenter implements Contracts.Loader {
    private final Contracts.LoaderView view;
    private final Context context;
    private AsyncTask<String, String, ArrayList<String>> loadTask;

    AsciiArtPresenter(Context context, Contracts.LoaderView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        view.showProgress();
        // An AsyncTask runs only once, so each start cancels the old task and builds a new one.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }

        LoadTask.LoadListener listener = new LoadTask.LoadListener() {
            @Override
            public void onLoaded(ArrayList<String> results) {
                view.hideProgress();
            }
        };

        this.loadTask = new LoadTask(context, listener, view);
        this.loadTask.execute("image.txt");
    }

    @Override
    public void stop() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    /**
     * Static nested class, so the task holds no implicit reference to the presenter and reaches
     * the view through its own field.
     */
    private static class LoadTask extends AsyncTask<String, String, ArrayList<String>> {
        private Context context;
        private LoadListener listener;
        private Contracts.LoaderView view;

        LoadTask(Context context, LoadListener listener, Contracts.LoaderView view) {
            this.context = context;
            this.listener = listener;
            this.view = view;
        }

        protected ArrayList<String> loadLines(String... params) {
            ArrayList<String> matches;
            AssetManager assets = context.getAssets();
            try {
                // The whole asset is read into one string before matching. An IOException while
                // opening or reading it gives an empty result and no entries.
                String config = StreamUtils.readText(assets.open(params[0]));
                Matcher matcher = StreamUtils.pattern.matcher(config);
                matches = new ArrayList<>();
                while (matcher.find()) {
                    // A cancelled task stops at the next match, so the remaining entries never
                    // reach the view.
                    if (!isCancelled()) {
                        publishProgress(matcher.group(2));
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // return empty
                matches = new ArrayList<>();
            }
            return matches;
        }

        protected void finish(ArrayList<String> matches) {
            super.onPostExecute(matches);
            // The listener runs only for a task that was not cancelled.
            if (!isCancelled()) {
                this.listener.onLoaded(matches);
            }
        }

        protected void publishLine(String... lines) {
            super.onProgressUpdate(lines);
            // Runs on the main thread, which is why the adapter can be changed from here.
            view.addLine(lines[0]);
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            return loadLines(params);
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            finish(strings);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            publishLine(values);
        }

        interface LoadListener {
            void onLoaded(ArrayList<String> results);
        }
    }
}
