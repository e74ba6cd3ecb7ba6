/*
 * Shows a category menu beside a list of emoticon strings taken from the chosen asset XML file.
 * Choosing a category, or reopening with one saved, runs onHeaderSelected. It updates the toolbar
 * subtitle, saves the path, cancels any running load, clears the list and starts an
 * EmoticonLoadTask. The task parses on a background thread and publishes each string, which
 * arrives on the main thread through the EmoticonListener callbacks and is appended to the list.
 * onPause cancels the running load.
 */
package dall.ascii.art.emoticon;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmoticonsFragment extends BaseFragment implements EmoticonHeaderAdapter.EmoticonHeaderListener, EmoticonListeners.EmoticonListener {

    protected EmoticonHeaderAdapter headerAdapter;
    protected RecyclerView headerRecycler;
    protected EmoticonAdapter contentAdapter;
    protected RecyclerView contentRecycler;
    protected ContentLoadingProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * The load that is running or ran last. It is replaced on each category choice.
     */
    private EmoticonLoadTask loadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoticons;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the activity, not this fragment's layout. It must be set before
        // onHeaderSelected, which writes its subtitle.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        headerRecycler = (RecyclerView) findViewById(R.id.recycle_view_header);
        headerRecycler.setHasFixedSize(true);
        headerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        headerAdapter = new EmoticonHeaderAdapter(getContext());
        headerRecycler.setAdapter(headerAdapter);
        headerRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        headerAdapter.setListener(this);

        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        // Starts hidden, and only a load shows it.
        progressBar.hide();

        contentRecycler = (RecyclerView) findViewById(R.id.recycle_view_content);
        contentRecycler.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        contentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        contentAdapter = new EmoticonAdapter(getContext());
        contentRecycler.setAdapter(contentAdapter);

        // Reopen the category that was selected last time
        String lastPath = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("last_path", "");
        // An empty path means no category has been chosen yet. This call comes last because it
        // needs toolbar and contentAdapter to be set.
        if (!lastPath.isEmpty()) {
            onHeaderSelected(lastPath);
        }
    }

    @Override
    public void onHeaderSelected(String path) {
        // For example, "emoticons/happyFaces.xml" gives "happyFaces.xml", which is shown as "Happy
        // Faces".
        String name = path.substring(path.lastIndexOf("/") + 1);
        toolbar.setSubtitle(EmoticonHeaderAdapter.formatTitle(name));
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("last_path", path).apply();

        // The old task is cancelled before the list is cleared. Its queued progress updates then
        // see isCancelled() and add nothing, so the list holds only the new category.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        contentAdapter.clearItems();
        // A fresh task is made each time, because an AsyncTask can only be executed once.
        loadTask = new EmoticonLoadTask(getContext(), this);
        loadTask.execute(path);
    }

    @Override
    public void onLoadStart() {
        // ContentLoadingProgressBar may delay showing the bar or keep it briefly, so very short
        // loads need not flash it.
        progressBar.show();
    }

    @Override
    public void onItemLoaded(String text) {
        // Called once per parsed string, on the main thread.
        contentAdapter.addItem(text);
    }

    @Override
    public void onLoadFinish() {
        progressBar.hide();
    }

    public static EmoticonsFragment newInstance() {
        Bundle args = new Bundle();
        EmoticonsFragment fragment = new EmoticonsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        // Null when no category has been chosen.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Static, so it holds no hidden reference to the fragment and reaches it only through the
     * listener passed in.
     */
    private static class EmoticonLoadTask extends AsyncTask<String, String, Void> {
        private EmoticonListeners.EmoticonListener listener;
        private Context context;

        EmoticonLoadTask(Context context, EmoticonListeners.EmoticonListener listener) {
            this.context = context;
            this.listener = listener;
        }

        protected Void parseEmoticons(String... params) {
            final AssetManager assetManager = context.getAssets();
            try {
                InputStream inputStream = assetManager.open(params[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                Document doc = db.parse(inputStream);

                Element element = doc.getDocumentElement();

                NodeList dataNodeList = element.getElementsByTagName("data");
                for (int i = 0; i < dataNodeList.getLength(); i++) {
                    Element dataElement = (Element) dataNodeList.item(i);
                    NodeList nodeList = dataElement.getElementsByTagName("item");
                    for (int j = 0; j < nodeList.getLength(); j++) {
                        // Checked before each item, so a cancel stops publishing promptly.
                        if (isCancelled()) {
                            return null;
                        }
                        Node itemNode = nodeList.item(j);
                        Node node = itemNode.getChildNodes().item(0);
                        String value = node.getTextContent();
                        // Queues the string for onProgressUpdate on the main thread.
                        publishProgress(value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(String... params) {
            return parseEmoticons(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onLoadStart();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Updates queued before a cancel may still arrive, and this check drops them.
            if (!isCancelled()) {
                listener.onItemLoaded(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after parsing ends, including after an exception.
            listener.onLoadFinish();
        }
    }
}
