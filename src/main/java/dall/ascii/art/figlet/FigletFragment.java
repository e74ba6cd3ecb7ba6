/*
 * Runs the figlet screen: a text input, a progress bar and a list of output rows. Every change to
 * the input is passed whole to a FigletPresenter acting as the renderer, which calls back through
 * the FigletView methods to append rows, clear the output and report progress; a row's share tap
 * arrives in onShare and goes to ShareHelper. The typed text survives pauses in the default shared
 * preferences: onPause saves it and resets the renderer, and onResume puts it back into the input,
 * which fires the watcher and renders it again.
 */
package dall.ascii.art.figlet;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import dall.ascii.art.R;
import dall.ascii.art.util.ShareHelper;

import java.io.File;

public class FigletFragment extends Fragment
        implements FigletContract.FigletView, FigletAdapter.ShareListener {

    private Dialog dialog;
    private EditText input;
    private FigletAdapter adapter;
    private FigletContract.FigletRenderer renderer;
    private ContentLoadingProgressBar progressBar;
    /**
     * Renders the full current text on each change, skipping changes that arrive while no renderer
     * exists.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (renderer != null) {
                renderer.render(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FigletFragment newInstance() {
        Bundle args = new Bundle();
        FigletFragment fragment = new FigletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_figlet, container, false);
    }

    @Override
    public void clearOutput() {
        adapter.reset();
    }

    @Override
    public void setProgress(int value) {
        progressBar.setProgress(value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input = (EditText) view.findViewById(R.id.edit_in);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressBar);
        // Determinate mode is needed so the values passed to setProgress, up to getMax, are shown.
        progressBar.setIndeterminate(false);

        RecyclerView list = (RecyclerView) view.findViewById(R.id.listview);
        list.setHasFixedSize(false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter shows or hides this empty view itself as lines are added and reset.
        adapter = new FigletAdapter(getActivity(), view.findViewById(R.id.empty_view));
        adapter.setShareListener(this);
        list.setAdapter(adapter);

        input.addTextChangedListener(watcher);
        // The same fragment instance keeps its presenter when its view is created again.
        if (renderer == null) {
            renderer = new FigletPresenter(getContext().getAssets(), this);
        }
    }

    @Override
    public void onShare(File file) {
        ShareHelper.share(getContext(), file);
    }

    @Override
    public void appendText(String text) {
        adapter.addLine(text);
    }

    @Override
    public int getMax() {
        // Gives the renderer the bar's upper bound, so it can scale the progress it reports.
        return progressBar.getMax();
    }

    @Override
    public void showProgress() {
        // Sets visibility directly, so the bar appears at once rather than after the delay that
        // ContentLoadingProgressBar.show applies.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.hide();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The text is stored under the fragment's simple class name as the key; apply writes it
        // without blocking the main thread.
        settings.edit().putString(FigletFragment.class.getSimpleName(), input.getText()
                .toString()).apply();
        if (renderer != null) {
            // Resets the renderer on pause; onResume restores the text, and the watcher starts
            // rendering it again.
            renderer.reset();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        String savedText = settings.getString(FigletFragment.class.getSimpleName(), "");
        // setText fires the watcher, so the restored text is rendered again; with nothing saved
        // the input is set to an empty string.
        input.setText(savedText);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the fragment is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
