package dall.ascii.art.image.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import dall.ascii.art.R;
import dall.ascii.art.util.ShareHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one row per image file, with a preview, a delete button and a share button. The adapter
 * keeps the caller's list itself, so removals here also change that list.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<File> items = new ArrayList<>();

    public GalleryAdapter(Context context, ArrayList<File> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Deletes the file at pos and, once it is gone, takes its entry out of the list. Any exception,
     * such as from an out-of-range pos, is printed and not rethrown.
     */
    private void removeItem(int pos) {
        try {
            File item = items.get(pos);
            if (item.delete()) {
                items.remove(pos);
                notifyItemRemoved(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int position) {
        return new ItemViewHolder(inflater.inflate(R.layout.list_item_gallery, viewGroup, false));
    }

    public void bindItemViewHolder(final ItemViewHolder viewHolder, int position) {
        Glide.with(context).load(items.get(position)).apply(new RequestOptions().centerCrop()).into(viewHolder.imageView);

        // The handlers do not capture position. The index comes from
        // viewHolder.getAdapterPosition() at click time, so a holder that is later rebound uses its
        // current row.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(context, items.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createItemViewHolder(viewGroup, position);
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        Button deleteButton, shareButton;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
            shareButton = (Button) itemView.findViewById(R.id.btn_share);
        }
    }
}
