/*
 * Shows the stored favorites in a vertical list under a toolbar whose home button closes the
 * screen. onCreate builds the views, then a FavoritePresenter that owns the FavoriteRepository,
 * then a FavoriteAdapter that shares that same repository, so a delete in the list reaches the
 * store the presenter reads. The presenter calls back through the FavoriteView methods:
 * showProgress when a load starts, then hideProgress and showFavorites once the background read
 * finishes. Loading follows onStart and onStop, so the list is read again each time the screen
 * becomes visible.
 */
package dall.ascii.art.favorite;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import dall.ascii.art.R;
import dall.ascii.art.favorite.data.FavoriteItem;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity implements FavoriteContract.FavoriteView {

    protected RecyclerView recyclerView;
    protected FavoriteAdapter adapter;
    protected FavoritePresenter presenter;
    protected ContentLoadingProgressBar progressBar;

    @Override
    public void showFavorites(ArrayList<FavoriteItem> items) {
        // The adapter's list ends up holding exactly the loaded items, so rows from an earlier
        // start are replaced rather than added to.
        adapter.clearItems();
        adapter.replaceItems(items);
    }

    @Override
    public void showProgress() {
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        progressBar.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.setTitle(R.string.favorite);
        ActionBar ab = getSupportActionBar();
        // Home-as-up makes the toolbar's arrow arrive as android.R.id.home, which
        // onOptionsItemSelected turns into finish.
        ab.setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // The list's own size does not depend on how many favorites it holds, so item changes need
        // not trigger a new layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);

        // The presenter must exist before the adapter, which takes its repository.
        presenter = new FavoritePresenter(this, this);

        // The presenter's repository is passed in rather than a new one, so the delete button
        // removes from the same store that loadFavorites reads.
        adapter = new FavoriteAdapter(this, presenter.getRepository());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of going to a parent; returning false skips the
            // superclass handling.
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started only after onCreate attached the adapter, since the load result is written
        // straight into it; each start loads again what onStop may have cancelled.
        presenter.loadFavorites(2);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here drops a load that is still running, without calling hideProgress or
        // showFavorites; onStart loads again.
        presenter.cancelLoad();
    }
}
