/*
 * Shows the typed text rendered in every big-text font, one list row per font. onViewCreated opens
 * all font files and hands the streams to a BigTextPresenter. It also re-renders the whole input
 * on each text change. The presenter reports back through the RenderView methods, which drive the
 * progress bar and the adapter's lines. onPause cancels any render still running, and the adapter
 * is given the empty view to show when it holds no lines.
 */
package dall.ascii.art.bigtext;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Renders the input in every big-text font of the "bigtext" asset folder.
 */
public class BigTextFragment extends BaseFragment implements RenderContracts.RenderView {
    /**
     * The asset folder in which every file is opened as a font.
     */
    private static final String FONTS = "bigtext";

    private BigTextAdapter adapter;
    private ContentLoadingProgressBar progressBar;
    /**
     * Typed as the contract, so this fragment only calls render and cancel on it.
     */
    private RenderContracts.RenderListener presenter;

    /**
     * The arguments bundle is empty, and no argument is read from it.
     */
    public static BigTextFragment newInstance() {
        Bundle args = new Bundle();
        BigTextFragment fragment = new BigTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycle_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BigTextAdapter(getContext(), findViewById(R.id.empty_view));
        list.setAdapter(adapter);

        // The presenter is rebuilt with freshly opened streams every time the view is created.
        presenter = new BigTextPresenter(openFonts(), this);
        ((EditText) findViewById(R.id.edit_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke renders the full current text, not just the change; the presenter
                // test shows a newer render replaces an older one's output.
                presenter.render(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens every file under FONTS in list order. An IOException from listing or opening ends the
     * loop but keeps the streams opened so far, so the array may be short or empty.
     */
    private InputStream[] openFonts() {
        AssetManager assets = getContext().getAssets();
        ArrayList<InputStream> fonts = new ArrayList<>();
        try {
            for (String name : assets.list(FONTS)) {
                fonts.add(assets.open(FONTS + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts.toArray(new InputStream[0]);
    }

    @Override
    public void onPause() {
        // Stops the running render when the screen leaves the foreground.
        presenter.cancel();
        super.onPause();
    }

    @Override
    public void showLoading() {
        progressBar.show();
    }

    @Override
    public void hideLoading() {
        progressBar.hide();
    }

    @Override
    public int getStepCount() {
        // The bar's maximum is given as the step count, so positions passed to setProgress are on
        // the bar's own scale.
        return progressBar.getMax();
    }

    @Override
    public void setProgress(int position) {
        progressBar.setProgress(position);
    }

    @Override
    public void appendLine(String line) {
        adapter.addLine(line);
    }

    @Override
    public void clearOutput() {
        adapter.clearLines();
    }
}
