/*
 * Holds one character-to-art map per font and draws a string by placing the art of each letter
 * side by side. load() reads every stream, takes successive pattern matches as the art for A to Z
 * and then space, and closes each stream. render() looks up each character in upper case and joins
 * the glyphs row by row.
 */
package dall.ascii.art.bigtext;

import dall.ascii.art.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

public class FontLibrary {
    private boolean loaded = false;
    private ArrayList<HashMap<Character, String>> fontMaps = new ArrayList<>();

    public String render(String text, int index) {
        HashMap<Character, String> fontMap = this.fontMaps.get(index);
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            // Lower case input uses the same glyph as upper case. Any character without a glyph,
            // such as a digit, makes the whole call throw.
            String value = fontMap.get(Character.toUpperCase(text.charAt(i)));
            if (value == null) {
                throw new UnsupportedOperationException("Invalid character " + text.charAt(i));
            } else {
                letters.add(value);
            }
        }

        // convert letters to matrix of lines
        StringBuilder builder = new StringBuilder();
        // The row count comes from the first glyph, and empty text leaves letters empty, so get(0)
        // throws. The inner arrays are replaced below, so only the outer size matters.
        String[][] lettersLines = new String[letters.size()][letters.get(0).split("\\n").length];

        for (int i = 0; i < letters.size(); i++) {
            lettersLines[i] = letters.get(i).split("\\n");
        }

        // Each output row joins the same row of every glyph. For three-line glyphs A and B, row 0
        // is A's first line, then B's first line, then a newline. A glyph with fewer rows than the
        // first one throws when indexed.
        for (int row = 0; row < lettersLines[0].length; row++) {
            for (int col = 0; col < letters.size(); col++) {
                builder.append(lettersLines[col][row]);
            }
            builder.append("\n");
        }
        return builder.toString();
    }

    public void load(InputStream[] streams) {
        for (InputStream stream : streams) {
            try {
                String config = StreamUtils.readText(stream);

                Matcher matcher = StreamUtils.pattern.matcher(config);
                HashMap<Character, String> fontMap = new HashMap<>();
                // Codes 65 to 90 are A to Z in order and take the first 26 matches. A font with
                // fewer matches stops early and keeps a partial map.
                for (int i = 65; i <= 90; i++) {
                    if (matcher.find()) {
                        fontMap.put((char) i, matcher.group(2));
                    } else {
                        break;
                    }
                }
                // space
                if (matcher.find()) {
                    fontMap.put(' ', matcher.group(2));
                }
                fontMaps.add(fontMap);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Set even when a stream fails, so a failed font is not retried and is left out of the
        // count.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getFontCount() {
        return fontMaps.size();
    }
}
