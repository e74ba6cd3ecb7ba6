/*
 * Calls onLoadMore when the user scrolls to within visibleThreshold rows of the end of a linear
 * list. The loading flag blocks further calls until the adapter's item count grows past
 * previousTotal, which means the last requested page has arrived. It starts as true with
 * previousTotal at 0, so the first page must arrive before any request fires. If a request adds no
 * items, the count never grows and no further page is requested.
 */
package dall.ascii.art.emojiart.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessScrollListener.class.getSimpleName();

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;

    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    private int currentPage = 1;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 30 items, 8 visible and the first visible at position 17, 30 - 8 = 22 and
        // 17 + 5 = 22, so the next page is requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // close to the end of the list: request the next page
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);
}
