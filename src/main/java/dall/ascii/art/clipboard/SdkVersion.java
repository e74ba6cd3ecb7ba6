package dall.ascii.art.clipboard;

import android.os.Build;

/**
 * SDK version with api compatibility in mind
 */
public class SdkVersion {
    @SuppressWarnings("deprecation")
    public static final int sdkLevel = detectSdkLevel();

    private static final int detectSdkLevel() {
        int sdkLevel;
        try {
            // Read in a separate class so that a VerifyError from it can be caught here.
            sdkLevel = SdkIntReader.readSdkInt();
        } catch (VerifyError e) {
            // fall back to parsing the SDK string
            try {
                sdkLevel = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException nfe) {
                // A version string that is not a number counts as level 1.
                sdkLevel = 1;
            }
        }
        return sdkLevel;
    }
}
