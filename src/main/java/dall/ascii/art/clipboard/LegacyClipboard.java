/*
 * Copies plain text through the android.text ClipboardManager, which predates ClipData. The
 * application context is used, so the writer keeps no reference to a shorter-lived activity.
 */
package dall.ascii.art.clipboard;

import android.content.Context;
import android.text.ClipboardManager;

public class LegacyClipboard implements ClipboardWriter {
    private final ClipboardManager clipboard;

    public LegacyClipboard(Context context) {
        this.clipboard = (ClipboardManager) context.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copy(CharSequence text) {
        this.clipboard.setText(text);
    }
}
