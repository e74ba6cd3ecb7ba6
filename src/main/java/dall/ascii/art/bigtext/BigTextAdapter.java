/*
 * Shows rendered big text blocks as RecyclerView rows and shows or hides an optional empty view
 * based on the row count. Rows are appended one at a time with addLine or dropped all at once with
 * clearLines, and each change notifies the RecyclerView before it refreshes the empty view. Each
 * bound row connects its text and buttons to copy, share, send as a message or add as a favorite.
 * Every action reads the text currently shown in the row, except favorite, which saves the string
 * captured at bind time.
 */
package dall.ascii.art.bigtext;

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
import dall.ascii.art.favorite.data.FavoriteManager;
import dall.ascii.art.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class BigTextAdapter extends RecyclerView.Adapter {
    /**
     * Backing data; each RecyclerView position is an index into this list.
     */
    private final List<String> lines = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ClipboardWriter clipboard;
    private View emptyView;
    private FavoriteManager favorites;

    public BigTextAdapter(Context context, View emptyView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        clipboard = ClipboardFactory.create(context);
        this.emptyView = emptyView;
        favorites = new FavoriteManager(context, null);
        updateEmptyView();
    }

    /**
     * Hides the empty view whenever there is at least one row. It shows the view again only when
     * the list is empty and the view is currently GONE, so an INVISIBLE empty view stays
     * INVISIBLE. A null empty view is ignored.
     */
    private void updateEmptyView() {
        if (lines.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * Always builds a LineHolder from the same row layout and ignores viewType; the cast in
     * onBindViewHolder depends on that.
     */
    public LineHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_big_font, parent, false);
        return new LineHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindHolder((LineHolder) holder, position);
    }

    /**
     * Listeners are replaced on every bind, so a recycled holder never keeps the actions of the
     * row it showed before.
     */
    public void bindHolder(final LineHolder holder, int index) {
        final String line = lines.get(index);
        holder.text.setText(line);
        holder.text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press sends the row's current text as plain text through an ACTION_SEND
                // intent started from the adapter's context.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, holder.text.getText().toString());
                shareIntent.setType("text/plain");
                context.startActivity(shareIntent);
                // Consumed, so releasing it does not also fire the click listener below and copy.
                return true;
            }
        });
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipboard.copy(holder.text.getText().toString());
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipboard.copy(holder.text.getText().toString());
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(holder.text.getText().toString(), context);
            }
        });

        holder.shareMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareMessage(holder.text.getText().toString(), context);
            }
        });

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the string captured at bind time, not the TextView's current text as the
                // other actions do.
                favorites.addItem(new FavoriteItem(line));
                Toast.makeText(context, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Insert a new item to the end of the data set.
     */
    public void addLine(String item) {
        lines.add(item);
        // Notifies only the new last position, so existing rows are not rebound; the empty view is
        // updated after the list has grown.
        notifyItemInserted(lines.size() - 1);
        updateEmptyView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void clearLines() {
        lines.clear();
        // Every position goes away at once, so the whole data set is reported changed; the empty
        // view then reappears because the list is now empty.
        notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * View holder for a big text entry
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        TextView text;
        View favoriteButton;
        View copyButton;
        View shareButton;
        View shareMsgButton;

        /**
         * Looks up the row's views once per holder, so binding only sets text and listeners.
         */
        LineHolder(final View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            copyButton = itemView.findViewById(R.id.img_copy);
            shareButton = itemView.findViewById(R.id.img_share);
            shareMsgButton = itemView.findViewById(R.id.img_share_msg);
            favoriteButton = itemView.findViewById(R.id.img_favorite);
        }
    }
}
