/*
 * Shows emoji grouped by category in swipeable tabbed pages above a text field the user composes
 * in. When the view is created, a background task reads the emoji asset XML into (category title,
 * emoji list) pairs. On the main thread its result goes to setupPages, which builds one page per
 * pair through EmojiPagerAdapter and links the tabs to the pager. Tapping an emoji inserts it into
 * the field, and three buttons copy, share or favorite the field's text. The last scrolled page
 * index is kept in default shared preferences and restored when the pages are built.
 */
package dall.ascii.art.emoji;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;
import dall.ascii.art.clipboard.ClipboardFactory;
import dall.ascii.art.favorite.data.FavoriteItem;
import dall.ascii.art.favorite.data.FavoriteManager;
import dall.ascii.art.util.ShareHelper;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CategoriesEmojiFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ContentLoadingProgressBar progressBar;
    private EmojiLoadTask emojiLoadTask;
    private EditText inputEditText;

    /**
     * Receives the field's text when the favorite button is tapped.
     */
    private FavoriteManager favorites;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_categories_emoji;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        favorites = new FavoriteManager(getContext(), null);
        inputEditText = (EditText) view.findViewById(R.id.edit_input);

        // Found before the task starts, because execute() runs onPreExecute at once on this thread
        // and that makes this bar visible.
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        // A fresh task is made each time the view is created, and the field keeps it so it can be
        // cancelled in onPause(). An AsyncTask can only be executed once.
        emojiLoadTask = new EmojiLoadTask(getContext());
        emojiLoadTask.execute();

        view.findViewById(R.id.btn_copy).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.img_favorite).setOnClickListener(this);
    }

    /**
     * Runs on the main thread from onPostExecute. Each pair becomes one page: its first value is
     * the tab title and its second the emoji list of that page. An empty list gives a pager with
     * no pages.
     */
    private void setupPages(ArrayList<Pair<String, ArrayList<String>>> items) {
        final dall.ascii.art.view.ViewPager pager = (dall.ascii.art.view.ViewPager) findViewById(R.id.view_pager);
        // Tapping an emoji inserts it at the cursor of the input field
        final EmojiClickListener listener = new EmojiClickListener() {
            @Override
            public void onEmojiClicked(String emoji) {
                // getSelectionStart() is -1 when the field has no cursor, and Math.max turns that
                // into 0, so the emoji goes at the start rather than at an invalid index.
                inputEditText.getText().insert(Math.max(0, inputEditText.getSelectionStart()), emoji);
            }
        };
        pager.setAdapter(new EmojiPagerAdapter(getChildFragmentManager(), items, listener));
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab labels come from EmojiPagerAdapter.getPageTitle, which returns the category names.
        tabLayout.setupWithViewPager(pager);
        // Restores the index stored by onPageScrolled, 0 by default. ViewPager clamps an index
        // past the last page to the last one.
        pager.setCurrentItem(getSavedPage());
        pager.addOnPageChangeListener(this);
    }

    /**
     * The arguments are empty because all content comes from the asset file.
     */
    public static CategoriesEmojiFragment newInstance() {
        Bundle args = new Bundle();
        CategoriesEmojiFragment fragment = new CategoriesEmojiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This key must match the one written in onPageScrolled.
     */
    private int getSavedPage() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("CategoriesEmojiFragmentlast_page", 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fires many times during a swipe. Position is the page at the left edge, so a swipe from page
     * 2 to page 3 stays at 2 until it settles on 3. Each call writes with apply(), which saves
     * asynchronously.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Remember the current page so it is restored next time
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("CategoriesEmojiFragmentlast_page", position).apply();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPause() {
        // Null only if the view was never created. cancel(true) may interrupt the parsing thread,
        // and a cancelled task never builds the pages.
        if (emojiLoadTask != null) {
            emojiLoadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                // Copies the field's current text, even when it is empty.
                ClipboardFactory.create(getContext()).copy(inputEditText.getText());
                Toast.makeText(getContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_share:
                ShareHelper.share(inputEditText.getText().toString(), getContext());
                break;
            case R.id.img_favorite: {
                // Empty text is not stored as a favorite and shows no toast.
                if (!inputEditText.getText().toString().isEmpty()) {
                    FavoriteItem item = new FavoriteItem(inputEditText.getText().toString());
                    favorites.addItem(item);
                    Toast.makeText(getContext(), R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * An inner (non-static) task, so it can reach this fragment's progressBar and setupPages. It
     * parses off the main thread and hands the page list back in onPostExecute.
     */
    private class EmojiLoadTask extends AsyncTask<Void, Object, ArrayList<Pair<String, ArrayList<String>>>> {
        private final Context context;

        private EmojiLoadTask(Context context) {
            this.context = context;
        }

        /**
         * Reads assets/emoji/emoji.xml. Every item element gives one page, titled by the text of
         * its first name element, with emoji taken from the text of its first data element. On any
         * exception it returns the pages built so far, possibly none.
         */
        private ArrayList<Pair<String, ArrayList<String>>> parseEmojiXml() {
            ArrayList<Pair<String, ArrayList<String>>> pages = new ArrayList<>();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                // getContext() here resolves to the task's own method below, so the stored context
                // is used, not the fragment's.
                Document doc = db.parse(getContext().getAssets().open("emoji/emoji.xml"));

                Element element = doc.getDocumentElement();
                NodeList nodeList = element.getElementsByTagName("item");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element itemElement = (Element) nodeList.item(i);
                    String itemName = itemElement.getElementsByTagName("name").item(0).getChildNodes().item(0).getNodeValue();
                    String dataValue = itemElement.getElementsByTagName("data").item(0).getChildNodes().item(0).getNodeValue();
                    // The data text is split into one entry per line.
                    String[] lines = dataValue.split("\\n");

                    // Each line starts with the emoji, followed by a space and its description
                    ArrayList<String> itemList = new ArrayList<>();
                    for (String line : lines) {
                        line = line.trim();
                        // Example: "  :) smile " trims to ":) smile" and yields ":)". A blank
                        // line, or one with no space such as ":)", is dropped.
                        if (!line.isEmpty() && line.contains(" ")) {
                            String emoji = line.substring(0, line.indexOf(" "));
                            itemList.add(emoji);
                        }
                    }
                    pages.add(new Pair<>(itemName, itemList));
                    // Checked once per finished category, so a cancelled task stops early and
                    // returns the categories parsed so far.
                    if (isCancelled()) {
                        return pages;
                    }
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            return pages;
        }

        public Context getContext() {
            return context;
        }

        @Override
        protected ArrayList<Pair<String, ArrayList<String>>> doInBackground(Void... voids) {
            return parseEmojiXml();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread during execute(), before parsing starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ArrayList<Pair<String, ArrayList<String>>> pairs) {
            super.onPostExecute(pairs);
            progressBar.setVisibility(View.GONE);
            // A task cancelled in onPause never builds pages.
            if (!isCancelled()) {
                setupPages(pairs);
            }
        }
    }
}
