/*
 * Shows text-art records in a RecyclerView, one row per item with its content, its name and copy,
 * share and favorite actions. The list is kept newest first: insertItems sorts each incoming batch
 * by time, descending, before splicing it in, so getNewestItem and getOldestItem read the two ends
 * of the list. The order holds across batches only because callers append older batches at the end
 * and insert newer ones at position 0. Items are never removed, and no delete action is offered.
 */
package dall.ascii.art.emojiart.adapter;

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
import dall.ascii.art.emojiart.firebase.FirebaseHelper;
import dall.ascii.art.emojiart.model.EmojiItem;
import dall.ascii.art.favorite.data.FavoriteItem;
import dall.ascii.art.favorite.data.FavoriteManager;
import dall.ascii.art.util.ShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The rows in display order. Index 0 is the newest item and the last index the oldest, given
     * the batch order described above.
     */
    private ArrayList<EmojiItem> items = new ArrayList<>();
    private ClipboardWriter clipboard;
    private FavoriteManager favorites;
    private FirebaseHelper firebaseHelper;
    private final Context context;


    public EmojiAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        clipboard = ClipboardFactory.create(context);
        favorites = new FavoriteManager(context, null);
        firebaseHelper = new FirebaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

     /**
      * Every viewType gets the same row layout, so onBindViewHolder can always cast to
      * EmojiViewHolder.
      */
     public EmojiViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_emoji_recent, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmojiViewHolder((EmojiViewHolder) holder, position);
    }


    /**
     * Every listener is set again on each bind, so a recycled holder never keeps the actions of
     * the row it showed before. Favorite uses the content captured at bind time, while copy and
     * share read the TextView at click time; both hold the same text because it is set just below.
     */
    public void bindEmojiViewHolder(final EmojiViewHolder holder, final int position) {
        final String content = items.get(position).getContent();

        holder.contentView.setText(content);
        holder.nameView.setText(items.get(position).getName());
        holder.copyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clipboard.copy(holder.contentView.getText().toString());
                        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
                    }
                }
        );

        holder.shareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareHelper.share(holder.contentView.getText().toString(), context);
                    }
                }
        );

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favorites.addItem(new FavoriteItem(content));
                Toast.makeText(context, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
            }
        });

        // A recycled row could carry delete state from another layout user, so the button is
        // hidden and its listener cleared here.
        holder.deleteButton.setVisibility(View.GONE);
        holder.deleteButton.setOnClickListener(null);
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById calls on every
     * scroll.
     */
    static class EmojiViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView nameView;
        View copyButton, shareButton, favoriteButton, deleteButton;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.txt_content);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            copyButton = itemView.findViewById(R.id.img_copy);
            shareButton = itemView.findViewById(R.id.img_share);
            favoriteButton = itemView.findViewById(R.id.img_favorite);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }

    }

    /**
     * Adds the batch after the last row; RecentFragment uses this for older pages.
     */
    public void appendItems(List<EmojiItem> newItems) {
        insertItems(items.size(), newItems);
    }


    /**
     * The caller's list is sorted in place, newest first. For example, times 5, 9, 7 become 9, 7,
     * 5. Only the inserted range is then notified, so rows already shown keep their state.
     */
    public void insertItems(int position, List<EmojiItem> newItems) {

        Collections.sort(newItems, new Comparator<EmojiItem>() {

            public int compareByTime(EmojiItem o1, EmojiItem o2) {
                Long time1 = o1.getTime();
                Long time2 = o2.getTime();
                // Negating the natural Long order puts larger, newer times first.
                return -time1.compareTo(time2);
            }

            @Override
            public int compare(EmojiItem o1, EmojiItem o2) {
                return compareByTime(o1, o2);
            }
        });

        items.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    /**
     * Throws on an empty list, so callers check getItemCount() > 0 first.
     */
    public EmojiItem getOldestItem() {
        return items.get(items.size() - 1);
    }

    /**
     * Like getOldestItem, this throws on an empty list, which is why RecentFragment checks
     * getItemCount() first.
     */
    public EmojiItem getNewestItem() {
        return items.get(0);
    }
}
