/*
 * Shows shared text-art records newest first and pages through them. When the view is created it
 * loads the 10 records up to now. Scrolling near the end loads the next 10 older than the oldest
 * row. Swiping to refresh loads up to 100 records newer than the newest row and puts them on top.
 * Both requests end in handleSnapshot, which stops the spinner and adds the parsed items to the
 * end or the top of the adapter. The floating button opens the create screen.
 */
package dall.ascii.art.emojiart.recent;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;
import dall.ascii.art.emojiart.activities.CreateEmojiActivity;
import dall.ascii.art.emojiart.adapter.EmojiAdapter;
import dall.ascii.art.emojiart.adapter.EndlessScrollListener;
import dall.ascii.art.emojiart.firebase.FirebaseHelper;
import dall.ascii.art.emojiart.model.EmojiItem;

import java.util.ArrayList;

public class RecentFragment extends BaseFragment {

    private FirebaseHelper firebaseHelper;
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton addButton;

    public static RecentFragment newInstance() {
        Bundle args = new Bundle();
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onViewCreated, so the helper exists when the first load starts
        // there.
        firebaseHelper = new FirebaseHelper(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // initViews must run first, because loadOlderItems uses refreshLayout and adapter.
        loadOlderItems();
    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new EmojiAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The page number is not used: each request takes its offset from the oldest row shown.
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadOlderItems();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshItems();
                    }
                }
        );
        addButton = (FloatingActionButton) findViewById(R.id.fab_add);
        addButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), CreateEmojiActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * startAt is inclusive, so one is added to the newest time. For example, a newest time of 1000
     * queries from 1001 and does not fetch that row again. With an empty list the start is 0,
     * which fetches the 100 most recent records.
     */
    private void refreshItems() {
        long latestTime = 0;
        if (adapter.getItemCount() > 0) {
            latestTime = adapter.getNewestItem().getTime() + 1;
        }
        firebaseHelper.loadNewerItems(latestTime, 100,
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        handleSnapshot(dataSnapshot, false, true);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        refreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void loadOlderItems() {
        // Shows the spinner for the request; handleSnapshot or onCancelled clears it.
        refreshLayout.setRefreshing(true);
        // With an empty list the first page ends at the current time. Otherwise it ends just
        // before the oldest row: an oldest time of 1000 queries up to 999.
        long offset = System.currentTimeMillis();
        if (adapter.getItemCount() > 0) {
            offset = adapter.getOldestItem().getTime() - 1;
        }
        firebaseHelper.loadOlderItems(offset, 10, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                handleSnapshot(dataSnapshot, true, false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The spinner is stopped before the empty check, so an empty result still clears it, after a
     * 100 ms delay. Children that fail to convert to EmojiItem are dropped silently. The adapter
     * re-sorts each batch, so the order the snapshot returns does not matter here.
     */
    private void handleSnapshot(DataSnapshot dataSnapshot, boolean isAppend, boolean isRefresh) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 100);
        }
        if (dataSnapshot == null || dataSnapshot.getChildrenCount() == 0) {
            return;
        }
        ArrayList<EmojiItem> items = new ArrayList<>();
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            try {
                items.add(child.getValue(EmojiItem.class));
            } catch (Exception ignored) {
            }
        }
        if (isAppend) {
            adapter.appendItems(items);
        } else {
            // Newer items go on top, and the list scrolls to position 0 so the user sees them.
            adapter.insertItems(0, items);
            if (adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
