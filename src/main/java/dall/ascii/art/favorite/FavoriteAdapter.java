/*
 * Keeps the favorites shown in the list, one row per FavoriteItem, each with a text view and a
 * delete button. The activity fills it through clearItems and replaceItems after each load.
 * bindHolder wires each row: a tap copies the text to the clipboard and shows a short toast, a
 * long press starts an ACTION_SEND intent with the text as plain text, and the delete button
 * removes the item from both the repository and the adapter's own list.
 */
package dall.ascii.art.favorite;

import android.content.Context;
import android.content.Intent;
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
import dall.ascii.art.favorite.data.FavoriteRepository;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the row's three views once per inflated row so binding does not search the layout
     * again.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View container;
        public View deleteButton;

        public FavoriteViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.text);
            container = v.findViewById(R.id.container);
            deleteButton = v.findViewById(R.id.img_delete);
        }
    }

    /**
     * Final, so the adapter keeps one list object; replaceItems copies the caller's elements into
     * it rather than holding the caller's list.
     */
    private final ArrayList<FavoriteItem> items = new ArrayList<>();
    private Context context;
    private ClipboardWriter clipboard;
    protected LayoutInflater inflater;
    private FavoriteRepository repository;

    public FavoriteAdapter(Context context, FavoriteRepository repository) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clipboard = ClipboardFactory.create(context);
        this.repository = repository;
    }

    /**
     * Removes from storage first, then from the in-memory list; items.remove matches by
     * FavoriteItem equality, which for that class is object identity, and the item captured at
     * bind time is the same object held in the list.
     */
    private void removeItem(final FavoriteItem item, int position) {
        repository.remove(item);
        items.remove(item);
        // getAdapterPosition gives -1 when the row has no current position, for example while a
        // full data change is pending; the item is still removed but no single-row change is
        // posted.
        if (position > -1) {
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public FavoriteViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_favorite, parent, false);
        return new FavoriteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((FavoriteViewHolder) holder, position);
    }

    public void bindHolder(final FavoriteViewHolder holder, int position) {
        // The item and its text are captured when the row is bound, so the listeners act on this
        // item even after deletes shift the rows.
        final FavoriteItem item = items.get(position);
        final String text = item.getText();
        holder.text.setText(text);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently in the row's view, which is the item's text set just
                // above.
                clipboard.copy(holder.text.getText().toString());
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });
        holder.text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
                // Consumed, so releasing does not also fire the tap, which copies the text.
                return true;
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time: after deleting row 0, a
                // row bound at 2 now sits at 1, and notifyItemRemoved must get 1.
                removeItem(item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Replaces the whole contents and redraws every row, so the list shows exactly the given
     * elements in their given order.
     */
    public void replaceItems(ArrayList<FavoriteItem> elements) {
        items.clear();
        items.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Empties the list and redraws, leaving zero rows until replaceItems is called.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
