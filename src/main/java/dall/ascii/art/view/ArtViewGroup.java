/*
 * Lays out a rowCount by columnCount grid of ArtTextView cells using RelativeLayout rules.
 * buildGrid first removes any earlier cells, then adds new ones row by row with ids counting up
 * from 1. A cell's id is therefore row * columnCount + column + 1, and each cell anchors to its
 * left and upper neighbours by id arithmetic.
 */
package dall.ascii.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ArtViewGroup extends RelativeLayout {

    private int rowCount, columnCount;

    public ArtViewGroup(Context context) {
        super(context);
    }

    public ArtViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void buildGrid(int rowCount, int columnCount) {
        removeAllViews();
        // Cells get 2dp of horizontal margin on each side and no vertical margin.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        // Ids start at 1 because RelativeLayout reads an anchor of 0 as no rule, so a cell with id
        // 0 could not be targeted.
        int childId = 1;

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                ArtTextView textView = new ArtTextView(getContext());
                RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setId(childId);
                // The cell's first character, matching its starting index.
                textView.setText(BoxDrawingChars.boxChars[0]);

                if (j == 0) {
                    params.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                } else {
                    params.addRule(RIGHT_OF, childId - 1);
                }
                if (i == 0) {
                    params.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                } else {
                    // The cell above is one full row back. With 4 columns, id 6 (row 1, column 1)
                    // goes below id 2.
                    params.addRule(BELOW, childId - columnCount);
                }

                params.setMargins(margin, 0, margin, 0);
                textView.setLayoutParams(params);

                addView(textView);
                childId++;
            }
        }

    }


}
