/*
 * A symbol picker that reads whitespace-separated symbols from the symbol.txt asset and shows them
 * in a six-column grid. Tapping a symbol inserts it at the cursor of the input field, and the
 * buttons copy, share or favorite the composed text. loadSymbols runs before the adapter is built
 * on the same list, so the grid starts with the parsed symbols.
 */
package dall.ascii.art.symbol;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;
import dall.ascii.art.emoji.EmojiClickListener;
import dall.ascii.art.emoji.EmojiAdapter;
import dall.ascii.art.clipboard.ClipboardFactory;
import dall.ascii.art.favorite.data.FavoriteItem;
import dall.ascii.art.favorite.data.FavoriteManager;
import dall.ascii.art.util.ShareHelper;
import dall.ascii.art.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class SymbolFragment extends BaseFragment {

    private EditText inputEdit;
    private FavoriteManager favorites;
    private ArrayList<String> symbols = new ArrayList<>();

    public static SymbolFragment newInstance() {
        Bundle args = new Bundle();
        SymbolFragment fragment = new SymbolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_symbol;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favorites = new FavoriteManager(getContext(), null);
        loadSymbols();
        inputEdit = (EditText) findViewById(R.id.edit_input);
        Button copyButton = (Button) findViewById(R.id.btn_copy);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        // Six fixed columns; setHasFixedSize above tells the RecyclerView that adapter changes do
        // not alter its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));

        EmojiAdapter adapter = new EmojiAdapter(getContext(), symbols);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new EmojiClickListener() {
            @Override
            public void onEmojiClicked(String content) {
                // getSelectionStart returns -1 when the field has no cursor. Clamping it to 0
                // inserts the symbol at the start instead of passing an invalid index.
                inputEdit.getEditableText().insert(Math.max(inputEdit.getSelectionStart(), 0), content);
            }
        });

        copyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copy and share act on whatever is in the field, even when it is empty;
                        // only the favorite button skips empty text.
                        ClipboardFactory.create(getContext()).copy(inputEdit.getText());
                        Toast.makeText(getContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        findViewById(R.id.btn_share).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareHelper.share(inputEdit.getText().toString(), getContext());
                    }
                }
        );

        findViewById(R.id.img_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is skipped, so no blank favorite is stored and no toast is shown.
                if(!inputEdit.getText().toString().isEmpty()){
                    favorites.addItem(new FavoriteItem(inputEdit.getText().toString()));
                    Toast.makeText(getContext(), R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Splitting on runs of whitespace turns a file such as "a  b\nc" into a, b and c. Leading
     * whitespace in the file would add an empty first entry. If opening or reading the asset
     * throws an IOException, the trace is printed and no symbols are added.
     */
    private void loadSymbols() {
        try {
            InputStream inputStream = getContext().getAssets().open("symbol.txt");
            String content = StreamUtils.readText(inputStream);
            String[] splitData = content.split("\\s+");
            Collections.addAll(symbols, splitData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
