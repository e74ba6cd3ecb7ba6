/*
 * Binds each emoji string of a page to a grid cell that shows it as text. Tapping a cell hands
 * that emoji to the EmojiClickListener given through setListener, if there is one.
 * onCreateViewHolder builds each cell from list_item_emoji and onBindViewHolder fills it, so every
 * holder that reaches the bind step is an EmojiViewHolder.
 */
package dall.ascii.art.emoji;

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

import java.util.ArrayList;

/**
 * Grid adapter over an emoji list it does not copy. getItemCount() returns that list's size, so the list must
 * not be null.
 */
public class EmojiAdapter extends RecyclerView.Adapter {

    /**
     * Holds the cell's text view, found once per inflated cell.
     */
    static class EmojiViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    private ArrayList<String> emojis;
    protected LayoutInflater inflater;
    private Context context;
    /**
     * Null until setListener is called, and taps are ignored while it is null.
     */
    private EmojiClickListener listener;
    private ClipboardWriter clipboardHelper;

    public EmojiAdapter(Context context, ArrayList<String> emojis) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        clipboardHelper = ClipboardFactory.create(context);
        this.emojis = emojis;
    }


    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View itemView = inflater.inflate(R.layout.list_item_emoji, parent, false);
        return new EmojiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns EmojiViewHolder.
        bindEmojiViewHolder((EmojiViewHolder) holder, position);
    }

    public void bindEmojiViewHolder(final EmojiViewHolder holder, final int position) {
        holder.textView.setText(emojis.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipboardHelper.copy(holder.textView.getText().toString());
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });
        // Replaces the copy listener set above
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the holder's adapter position at tap time, not the position captured
                    // at bind time, so the emoji matches the cell's present place.
                    String emoji = emojis.get(holder.getAdapterPosition());
                    listener.onEmojiClicked(emoji);
                }
            }
        });
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmojiViewHolder(parent, viewType);
    }

    /**
     * Can be called after cells are bound, since the listener is read at each tap.
     */
    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }
}
