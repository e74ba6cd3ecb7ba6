/*
 * Shows loaded emoticon strings as a list of rows that grows as items arrive. EmoticonsFragment
 * appends each parsed string through addItem and empties the list through clearItems when another
 * category is chosen. In each row a tap copies the text, a long press shares it, and the favorite
 * icon saves it through FavoriteManager.
 */
package dall.ascii.art.emoticon;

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

class EmoticonAdapter extends RecyclerView.Adapter {

    /**
     * Holds the row's text, container and favorite icon views, found once per inflated row.
     */
    public static class EmoticonViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView textView;
        public View favoriteButton;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);
            favoriteButton = itemView.findViewById(R.id.img_favorite);
        }
    }

    /**
     * Owned by this adapter and changed only through addItem and clearItems, each of which
     * notifies RecyclerView.
     */
    private final ArrayList<String> items = new ArrayList<>();
    protected LayoutInflater inflater;
    private Context context;
    private ClipboardWriter clipboardHelper;
    private FavoriteManager favorites;

    public EmoticonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        clipboardHelper = ClipboardFactory.create(context);
        favorites = new FavoriteManager(context, null);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public EmoticonViewHolder createEmoticonViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_emoticon, parent, false);
        return new EmoticonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns EmoticonViewHolder.
        bindEmoticonViewHolder((EmoticonViewHolder) holder, position);
    }

    public void bindEmoticonViewHolder(final EmoticonViewHolder holder, final int position) {
        // Captured at bind time for the favorite button. A recycled row is bound again, which sets
        // all three listeners anew.
        final String text = items.get(position);
        holder.textView.setText(text);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies what the row shows, which is the same string as text.
                clipboardHelper.copy(holder.textView.getText().toString());
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShareHelper.share(holder.textView.getText().toString(), context);
                // Consumed, so lifting the finger does not also fire the tap listener and copy.
                return true;
            }
        });
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteItem item = new FavoriteItem(text);
                favorites.addItem(item);
                Toast.makeText(context, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmoticonViewHolder(parent, viewType);
    }

    public void addItem(String text) {
        items.add(text);
        // The new item is last, so its index is size - 1. With 3 items, adding a fourth notifies
        // index 3, which animates only that row.
        notifyItemInserted(items.size() - 1);
    }

    public void clearItems() {
        items.clear();
        // Every row goes at once, so the whole list is redrawn rather than notified item by item.
        notifyDataSetChanged();
    }
}
