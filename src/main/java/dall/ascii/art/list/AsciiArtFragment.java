/*
 * Shows the bundled ASCII art list, with a progress bar while it loads. onViewCreated sets up the
 * list and creates the presenter. onResume starts loading only while the list is still empty, and
 * onStop cancels any running load. The presenter sends entries back through addLine and shows or
 * hides the progress bar.
 */
package dall.ascii.art.list;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;

public class AsciiArtFragment extends BaseFragment implements Contracts.LoaderView {
    protected RecyclerView recyclerView;
    protected AsciiArtAdapter adapter;
    protected ContentLoadingProgressBar progressBar;
    protected Contracts.Loader presenter;

    public static AsciiArtFragment newInstance() {
        Bundle args = new Bundle();
        AsciiArtFragment fragment = new AsciiArtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // The RecyclerView's size does not depend on its contents, so inserting items does not
        // trigger a layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AsciiArtAdapter(getContext());
        recyclerView.setAdapter(adapter);

        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        // Created after the list and progress bar are ready, because the presenter calls addLine
        // and the progress methods on this fragment.
        presenter = new AsciiArtPresenter(getContext(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ascii_art;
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
    public void onResume() {
        super.onResume();

        // Rows are only ever appended, so the list is loaded once; a reload would repeat them.
        if (adapter.getItemCount() == 0) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // A load stopped here leaves the list partly filled. onResume then does not reload it,
        // because the item count is no longer zero.
        presenter.stop();
    }

    public void addLine(String line) {
        adapter.addItem(line);
    }
}
