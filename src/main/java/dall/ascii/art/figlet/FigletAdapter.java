/*
 * Shows figlet output as a list of monospace text rows, each with a share button. Rows are
 * appended one at a time by addLine and cleared by reset; after construction and after every reset
 * the list holds a single prompt line, so it never has zero rows. A share tap captures that row's
 * text view as an image on a white background, saves it as a PNG under the figlet folder, and
 * passes the file to the ShareListener. updateEmptyView keeps the empty view matched to whether
 * the list has lines.
 */
package dall.ascii.art.figlet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dall.ascii.art.BitmapUtils;
import dall.ascii.art.R;
import dall.ascii.art.clipboard.ClipboardFactory;
import dall.ascii.art.clipboard.ClipboardWriter;
import dall.ascii.art.image.converter.AsciiImageWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FigletAdapter extends RecyclerView.Adapter {

    /**
     * Receives the saved PNG of a shared row; FigletFragment implements it and passes the file on.
     */
    public interface ShareListener {
        void onShare(File file);
    }

    public static class FigletViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View shareButton;

        public FigletViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.content);
            shareButton = v.findViewById(R.id.share);
        }
    }

    private ShareListener shareListener;
    private Context context;
    private ClipboardWriter clipboard;
    private LayoutInflater inflater;
    /**
     * One string per row, indexed by adapter position.
     */
    private final List<String> lines = new ArrayList<>();
    private int primaryTextColor;
    private View emptyView;

    public FigletAdapter(Context context, View emptyView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clipboard = ClipboardFactory.create(context);
        this.emptyView = emptyView;
        // This runs before the prompt line is added, so the list is still empty here and the empty
        // view is made visible; the first addLine or reset hides it.
        updateEmptyView();
        this.primaryTextColor = context.getResources().getColor(android.R.color.primary_text_dark);
        this.lines.add(context.getString(R.string.figlet_msg));
    }

    private void updateEmptyView() {
        if (lines.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // Only a view that is GONE is switched back to VISIBLE, so an INVISIBLE empty view
            // stays as it is.
            if (emptyView != null && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.lines.size();
    }

    public FigletViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_figlet, parent, false);
        return new FigletViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((FigletViewHolder) holder, position);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void bindHolder(final FigletViewHolder holder, int position) {
        // Figlet rows only line up when every character has the same width, hence the monospace
        // typeface.
        holder.text.setTypeface(Typeface.MONOSPACE);
        holder.text.setText(lines.get(position));
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing and no file is written.
                if (shareListener != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapUtils.capture(holder.text, Color.WHITE);
                        // The file is named by the current time in milliseconds, so two taps in
                        // the same millisecond would use the same name.
                        File imageFile = new File(AsciiImageWriter.PATH_FIGLET, System.currentTimeMillis() + ".png");
                        if (!imageFile.exists()) {
                            // Parent folders are created before the file, since createNewFile
                            // fails when they are missing.
                            imageFile.getParentFile().mkdirs();
                            imageFile.createNewFile();
                        }
                        BitmapUtils.save(bitmap, imageFile);
                        // The bitmap is freed as soon as the PNG is written; sharing uses only the
                        // file.
                        bitmap.recycle();
                        shareListener.onShare(imageFile);
                    } catch (Exception e) {
                        // Any failure while capturing or writing is only logged, and the listener
                        // is not called.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void addLine(String s) {
        lines.add(s);
        // The new line sits at the last index, for example 2 when the list now holds 3 lines, so
        // only that row is inserted.
        notifyItemInserted(lines.size() - 1);
        updateEmptyView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Returns the list to the single prompt line and redraws every row.
     */
    public void reset() {
        lines.clear();
        lines.add(context.getString(R.string.figlet_msg));
        notifyDataSetChanged();
        updateEmptyView();
    }
}
