/*
 * Adds no behavior of its own. The three constructors forward to AppCompatEditText, so the view
 * can be built from code or inflated from layout XML, with or without a default style attribute.
 */
package dall.ascii.art.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LatinEditText extends AppCompatEditText {

    public LatinEditText(Context context) {
        super(context);
    }

    public LatinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
