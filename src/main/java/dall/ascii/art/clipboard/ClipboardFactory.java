/*
 * Picks the clipboard writer for the running Android version: the text-only manager before
 * Honeycomb, the ClipData-based one from Honeycomb on.
 */
package dall.ascii.art.clipboard;

import android.content.Context;
import android.os.Build;

/**
 * Clipboard creator according to SDK version
 */
public class ClipboardFactory {
    public static ClipboardWriter create(Context context) {
        return SdkVersion.sdkLevel < Build.VERSION_CODES.HONEYCOMB
                ? new LegacyClipboard(context)
                : new ModernClipboard(context);
    }
}
