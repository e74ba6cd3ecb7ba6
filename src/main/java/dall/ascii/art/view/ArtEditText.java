/*
 * Forces the edit text's selection to always cover one character, so moving the cursor selects the
 * character at that position.
 */
package dall.ascii.art.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ArtEditText extends AppCompatEditText {
    public ArtEditText(Context context) {
        super(context);
    }

    public ArtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // keeps exactly one character selected at the cursor position
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // -1 means there is no selection to adjust.
        if (selStart == -1)
            return;
        if (getText().length() == 0) {
            return;
        }
        // A cursor after the last character moves back one. In "abc", position 3 selects 2 to 3,
        // the "c".
        if (selStart == getText().length()) {
            selStart = selStart - 1;
        }
        setSelection(selStart, selStart + 1);
    }
}
