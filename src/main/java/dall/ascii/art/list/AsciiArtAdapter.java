/*
 * Lists ASCII art entries in a RecyclerView, each row showing the art with copy, share and
 * favorite buttons. Entries are only added, one per addItem call, as the loader publishes them.
 * Every action uses the string captured when the row was bound.
 */
package dall.ascii.art.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import dall.ascii.art.R;
import dall.ascii.art.clipboard.ClipboardFactory;
import dall.ascii.art.clipboard.ClipboardWriter;
import dall.ascii.art.favorite.data.FavoriteItem;
import dall.ascii.art.favorite.data.FavoriteManager;
import dall.ascii.art.util.ShareHelper;

import java.util.ArrayList;

public class AsciiArtAdapter extends RecyclerView.Adapter {
    /**
     * Entries are only appended and never removed, so the position of an entry stays the same once
     * it is inserted.
     */
    private final ArrayList<String> items = new ArrayList<>();
    protected LayoutInflater inflater;
    private Context context;
    private ClipboardWriter clipboard;
    private FavoriteManager favorites;

    public AsciiArtAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        clipboard = ClipboardFactory.create(context);
        favorites = new FavoriteManager(context, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every row uses the same layout, so viewType is ignored and onBindViewHolder can cast to
     * ArtHolder.
     */
    public ArtHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_ascii_art, parent, false);
        return new ArtHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindHolder((ArtHolder) holder, position);
    }

    /**
     * Listeners are set again on each bind, so a recycled holder acts on its new entry and not on
     * the one it showed before.
     */
    public void bindHolder(final ArtHolder asciiHolder, int index) {
        final String line = items.get(index);
        asciiHolder.text.setText(line);
        asciiHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the bound string instead of reading it back from the TextView.
                clipboard.copy(line);
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });

        asciiHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(line, context);
            }
        });

        asciiHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press adds a new FavoriteItem, and nothing here checks whether the art is
                // already a favorite.
                favorites.addItem(new FavoriteItem(line));
                Toast.makeText(context, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Insert a new item to the end of the data set.
     */
    public void addItem(String item) {
        items.add(item);
        // Only the new last position is reported, so rows already shown are neither rebound nor
        // moved.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * View holder for an ascii art entry
     */
    public static class ArtHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View container;
        public View favoriteButton;
        public View copyButton;
        public View shareButton;

        /**
         * Looks up the row's views once, so binding only sets text and listeners.
         */
        public ArtHolder(final View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);
            favoriteButton = itemView.findViewById(R.id.img_favorite);
            copyButton = itemView.findViewById(R.id.img_copy);
            shareButton = itemView.findViewById(R.id.img_share);
        }
    }
}
