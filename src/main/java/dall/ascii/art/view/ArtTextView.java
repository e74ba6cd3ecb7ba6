/*
 * A clickable cell that shows one entry of BoxDrawingChars.boxChars and advances to the next on
 * each click, wrapping back to the first. Every constructor runs initView, which sets the theme's
 * selectable background, registers the view as its own click listener, shows entry 0 and sets a
 * 16sp text size converted to pixels.
 */
package dall.ascii.art.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ArtTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Index of the shown character; it must stay below boxChars.length.
     */
    private int textIndex = 0;

    public ArtTextView(Context context) {
        super(context);
        initView(context);
    }

    public ArtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        setOnClickListener(this);
        setText(BoxDrawingChars.boxChars[0]);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }


    // cycles through the box drawing characters on each click
    @Override
    public void onClick(View v) {
        textIndex++;
        // With the 19 entries, index 18 steps to 19, equal to the length, and resets to 0.
        if (textIndex == BoxDrawingChars.boxChars.length) {
            textIndex = 0;
        }
        setText(BoxDrawingChars.boxChars[textIndex]);
    }
}
