/*
 * Starts Android share intents for text, for a text message, or for a PNG file. Each method only
 * builds an intent and launches it from the given context; nothing is returned or awaited.
 */
package dall.ascii.art.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ShareHelper {
    /**
     * The chooser has no title and offers every app that accepts plain text.
     */
    public static void share(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens a text message with the text as its body.
     */
    public static void shareMessage(String text, Context context) {
        // smsto with no number leaves the recipient for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }

    /**
     * Sends a PNG file through the app's FileProvider.
     */
    public static void share(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, context.getPackageName() + ".files", file));
        intent.setType("image/png");
        // The receiving app can read the content URI only with this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
