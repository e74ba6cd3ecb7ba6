/*
 * Shows one emoji category page as a five-column grid over the emoji list passed to newInstance.
 * The list is stored in the fragment arguments, so a page the system recreates rebuilds its grid
 * from them. The click listener reaches the adapter either in onViewCreated or later through
 * setListener.
 */
package dall.ascii.art.emoji;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;

import java.util.ArrayList;

public class EmojiPageFragment extends BaseFragment {
    private EmojiClickListener listener;
    private EmojiAdapter adapter;

    public static EmojiPageFragment newInstance(ArrayList<String> items) {
        Bundle args = new Bundle();
        // ArrayList is Serializable, which lets the list go into the Bundle and survive
        // recreation.
        args.putSerializable("data", items);
        EmojiPageFragment fragment = new EmojiPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<String> emojis = (ArrayList<String>) getArguments().getSerializable("data");
        RecyclerView recyclerViewEmoji = (RecyclerView) view.findViewById(R.id.recycle_view_emoji);
        // The grid's own size does not change with its items, so RecyclerView can skip re-laying
        // out itself when items change.
        recyclerViewEmoji.setHasFixedSize(true);
        recyclerViewEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        adapter = new EmojiAdapter(getActivity(), emojis);
        recyclerViewEmoji.setAdapter(adapter);
        // The listener lives only in a field, not in the arguments. A page the system restores
        // gets it later, through setListener.
        adapter.setListener(listener);
    }

    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
        // Null before onViewCreated, so until then only the field carries the listener.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
