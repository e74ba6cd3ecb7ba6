package dall.ascii.art.emojiart.recent;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.a;
import com.google.firebase.database.b;
import com.google.firebase.database.m;

import dall.ascii.art.BaseFragment;
import dall.ascii.art.R;
import dall.ascii.art.emojiart.activities.CreateEmojiActivity;
import dall.ascii.art.emojiart.adapter.EmojiAdapter;
import dall.ascii.art.emojiart.adapter.EndlessScrollListener;
import dall.ascii.art.emojiart.firebase.FirebaseHelper;
import dall.ascii.art.emojiart.model.EmojiItem;

import java.util.ArrayList;

/**
 * Feed of shared items, newest first. The first load and each near-end scroll request 10 items,
 * and swipe refresh requests up to 100.
 */
public class RecentFragment extends BaseFragment {

    private FirebaseHelper firebaseHelper;
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton addButton;

    public static RecentFragment newInstance() {
        Bundle args = new Bundle();
        RecentFragment fragment = new RecentFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        firebaseHelper = new FirebaseHelper(j());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        initViews();
        // The adapter is empty here, so this first request uses the current time as its offset.
        loadOlderItems();
    }

    private void initViews() {

        recyclerView = (RecyclerView) findView(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(j());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new EmojiAdapter(j());
        recyclerView.setAdapter(adapter);

        recyclerView.a(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page number is ignored; paging goes by the oldest loaded item's time.
                loadOlderItems();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.b() {
                    @Override
                    public void a() {
                        refreshItems();
                    }
                }
        );
        addButton = (FloatingActionButton) findView(R.id.fab_add);
        addButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(j(), CreateEmojiActivity.class);
                        a(intent);
                    }
                }
        );
    }

    private void refreshItems() {
        // With an empty list the offset is 0. Otherwise it is one past the newest shown time; for
        // example, 1000 becomes 1001.
        long latestTime = 0;
        if (adapter.a() > 0) {
            latestTime = adapter.getNewestItem().getTime() + 1;
        }
        firebaseHelper.loadNewerItems(latestTime, 100,
                new m() {
                    @Override
                    public void a(a dataSnapshot) {
                        long count = dataSnapshot.a();
                        handleSnapshot(dataSnapshot, false, true);
                    }

                    @Override
                    public void a(b databaseError) {

                    }
                }
        );
    }

    private void loadOlderItems() {
        // Shows the spinner for the request; handleSnapshot clears it.
        refreshLayout.setRefreshing(true);
        long offset = System.currentTimeMillis();
        if (adapter.a() > 0) {
            // Offset is one below the oldest shown time; for example, 5000 becomes 4999.
            offset = adapter.getOldestItem().getTime() - 1;
        }
        firebaseHelper.loadOlderItems(offset, 10, new m() {
            @Override
            public void a(a dataSnapshot) {
                long count = dataSnapshot.a();
                handleSnapshot(dataSnapshot, true, false);
            }

            @Override
            public void a(b databaseError) {

            }
        });
    }

    private void handleSnapshot(a dataSnapshot, boolean isAppend, boolean isRefresh) {
        if (refreshLayout.b()) {
            // The spinner is cleared 100 ms later, even when the result adds nothing.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 100);
        }
        // A null snapshot leaves the adapter untouched.
        if (dataSnapshot == null || dataSnapshot.a() == 0) {
            return;
        }
        Iterable<a> iterable = dataSnapshot.d();
        ArrayList<EmojiItem> items = new ArrayList<>();
        for (a i : iterable) {
            // Records that fail to convert are dropped silently, so one bad record does not stop
            // the rest of the batch.
            try {
                EmojiItem item = i.a(EmojiItem.class);
                items.add(item);
            } catch (Exception ignored) {
            }
        }
        // Older batches go to the end. Newer batches go to position 0 so the list stays
        // newest-first.
        if (isAppend) {
            adapter.appendItems(items);
        } else {
            adapter.insertItems(0, items);
            if (adapter.a() > 0) {
                recyclerView.a(0);
            }
        }
    }
}
