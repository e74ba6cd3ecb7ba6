/*
 * Text helpers for the asset files: one reads a whole stream as a string, and a pattern splits
 * that string into bracketed entries. In the pattern, (?s) lets the entry text span lines, \1
 * makes the closing tag repeat the opening name, and the lazy match stops at the first such tag.
 * For example, "[A]\na1\na2\n[/A]" gives group 1 "A" and group 2 "a1\na2".
 */
package dall.ascii.art.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class StreamUtils {
    /**
     * One entry of the ascii-art list or of a big-text font: a line "[name]", the entry's text
     * (group 2), then a line "[/name]".
     */
    public static final Pattern pattern = Pattern.compile("(?s)\\[(\\w*)\\]\\n(.*?)\\n\\[/\\1\\]");

    /**
     * Reads the rest of the stream as UTF-8 text. The stream is left open.
     */
    public static String readText(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // read returns -1 only at the end of the stream, so the loop collects every byte.
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decoding once at the end keeps intact a multi-byte character split between two reads.
        return out.toString("UTF-8");
    }
}
