/*
 * Keeps the SDK_INT read apart, so SdkVersion can catch a VerifyError.
 */
package dall.ascii.art.clipboard;

import android.os.Build;

class SdkIntReader {
    static int readSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
