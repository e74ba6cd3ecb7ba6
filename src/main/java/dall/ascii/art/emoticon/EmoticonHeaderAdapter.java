/*
 * Lists the emoticon category files in the emoticons asset folder as a vertical menu of titles.
 * The constructor reads and sorts the file names once. Each row shows formatTitle of its name, and
 * a tap passes the asset path emoticons/<name> to the EmoticonHeaderListener, which
 * EmoticonsFragment uses to load that file.
 */
package dall.ascii.art.emoticon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dall.ascii.art.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

class EmoticonHeaderAdapter extends RecyclerView.Adapter {
    private final ArrayList<String> items = new ArrayList<>();
    protected LayoutInflater inflater;
    private Context context;
    private EmoticonHeaderListener listener;

    public EmoticonHeaderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        try {
            // These are bare file names, without the folder.
            Collections.addAll(items, context.getAssets().list("emoticons"));
            // Natural String order is case-sensitive, so "Zoo.xml" sorts before "apple.xml".
            Collections.sort(items);
        } catch (IOException e) {
            // On failure the list stays empty and the menu shows no rows.
            e.printStackTrace();
        }
    }

    // Turns a file name like "happyFaces.xml" into "Happy Faces"
    public static String formatTitle(String val) {
        // Cuts at the first dot, so "a.b.xml" becomes "a". For example, "sadCatsTwo.xml" gives
        // "Sad Cats Two". A name that is empty before its dot, such as ".xml", makes charAt(0)
        // throw.
        if (val.contains(".")) {
            val = val.substring(0, val.indexOf("."));
        }
        String title = "";
        title += Character.toUpperCase(val.charAt(0));
        for (int i = 1; i < val.length(); i++) {
            // Each uppercase letter after the first starts a new word and gets a space before it.
            if (Character.isUpperCase(val.charAt(i))) {
                title += " " + val.charAt(i);
            } else {
                title += val.charAt(i);
            }
        }
        return title;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_header_emoticons, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    public void setListener(EmoticonHeaderListener listener) {
        this.listener = listener;
    }

    public void bindHeaderViewHolder(final HeaderViewHolder holder, final int position) {
        final String name = items.get(position);
        holder.textView.setText(formatTitle(name));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so setListener still works after rows are bound.
                if (listener != null) {
                    // The full asset path, which onHeaderSelected stores and EmoticonLoadTask
                    // opens.
                    listener.onHeaderSelected("emoticons/" + name);
                }
            }
        });
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View container;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.txt_name);
            container = itemView.findViewById(R.id.container);
        }
    }

    public interface EmoticonHeaderListener {
        void onHeaderSelected(String name);
    }
}
