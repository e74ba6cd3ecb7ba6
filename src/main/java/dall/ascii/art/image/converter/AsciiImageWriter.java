/*
 * Holds the external-storage folder paths where image output is kept; both are fixed once, when
 * the class loads.
 */
package dall.ascii.art.image.converter;

import android.os.Environment;

public class AsciiImageWriter {
    /**
     * The gallery lists the images directly in this folder.
     */
    public static final String PATH_IMAGE = Environment.getExternalStorageDirectory().getPath() + "/AsciiArt";
    /**
     * A subfolder of PATH_IMAGE, so its images are not directly in the folder the gallery lists.
     */
    public static final String PATH_FIGLET = PATH_IMAGE + "/figlet";
}
