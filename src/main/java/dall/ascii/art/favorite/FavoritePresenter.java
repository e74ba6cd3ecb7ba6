/*
 * Loads the favorites off the main thread and hands them to a FavoriteView. loadFavorites shows
 * progress, cancels a load that is still pending, and starts a new LoadTask that reads
 * repository.getAll in the background; back on the main thread it calls hideProgress and then
 * showFavorites unless the task was cancelled. cancelLoad lets the owner drop a pending load when
 * it stops. The repository built here is also handed out through getRepository, so the list
 * deletes from the same store.
 */
package dall.ascii.art.favorite;

import android.content.Context;
import android.os.AsyncTask;

import dall.ascii.art.favorite.data.FavoriteItem;
import dall.ascii.art.favorite.data.FavoriteRepository;

import java.util.ArrayList;

public class FavoritePresenter {

    private final Context context;
    private FavoriteRepository repository;
    private final FavoriteContract.FavoriteView view;
    /**
     * Holds at most one task at a time, the most recently started load.
     */
    private AsyncTask<String, String, ArrayList<FavoriteItem>> loadTask;

    public FavoritePresenter(Context context, FavoriteContract.FavoriteView view) {
        this.context = context;
        this.view = view;
        this.repository = new FavoriteRepository(context);
    }

    public FavoriteRepository getRepository() {
        return repository;
    }

    public void loadFavorites(int type) {
        view.showProgress();

        // Cancelling the previous task keeps an older, slower read from replacing the list after a
        // newer one has started.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(new LoadTask.ResultCallback() {
            @Override
            public void onResult(ArrayList<FavoriteItem> items) {
                view.hideProgress();
                view.showFavorites(items);
            }
        }, view, repository);
        loadTask.execute();
    }

    /**
     * Leaves the progress indicator as it is; the next loadFavorites shows it again and clears it
     * when that load returns.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Reads in doInBackground and reports in onPostExecute, which AsyncTask runs on the main
     * thread, so the callback may touch views.
     */
    private static class LoadTask extends AsyncTask<String, String, ArrayList<FavoriteItem>> {

        interface ResultCallback {
            void onResult(ArrayList<FavoriteItem> items);
        }

        private ResultCallback callback;
        private FavoriteContract.FavoriteView view;
        private FavoriteRepository repository;

        LoadTask(ResultCallback callback, FavoriteContract.FavoriteView view, FavoriteRepository repository) {
            this.callback = callback;
            this.view = view;
            this.repository = repository;
        }

        @Override
        protected ArrayList<FavoriteItem> doInBackground(String... params) {
            return loadItems(params);
        }

        protected ArrayList<FavoriteItem> loadItems(String[] params) {
            // Ignores the execute arguments and returns every stored favorite.
            return repository.getAll();
        }

        @Override
        protected void onPostExecute(ArrayList<FavoriteItem> result) {
            deliverResult(result);
        }

        protected void deliverResult(ArrayList<FavoriteItem> result) {
            super.onPostExecute(result);
            // A cancelled task reports nothing, so the view never receives a result from a load
            // that was replaced or stopped.
            if (!isCancelled()) {
                callback.onResult(result);
            }
        }
    }
}
