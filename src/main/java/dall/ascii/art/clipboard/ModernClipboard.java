/*
 * Copies text as plain-text ClipData through the android.content ClipboardManager, which exists
 * from Honeycomb on. ClipboardFactory creates it only on those versions.
 */
package dall.ascii.art.clipboard;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * NewApi is suppressed because the API level check is made in ClipboardFactory, not here.
 */
@SuppressLint("NewApi")
public class ModernClipboard implements ClipboardWriter {
    private final ClipboardManager clipboard;

    public ModernClipboard(Context context) {
        this.clipboard = (ClipboardManager) context.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copy(CharSequence text) {
        ClipData clip = ClipData.newPlainText("simple text", text);
        this.clipboard.setPrimaryClip(clip);
    }
}
