/*
 * Parses a FIGlet font from a stream into a table of glyphs, each a char array per row, and
 * renders strings with it. The header line gives the hard blank, height, baseline, maximum length,
 * old layout and comment count; the comment lines are skipped, and glyphs then follow in order
 * from code 32 unless a glyph's first line starts with an explicit code. render builds the output
 * row by row, joining every character's glyph row and ending each row with a newline.
 */
package dall.ascii.art.figlet;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class FigletFont {
    public int baseline = -1;
    public char[][][] glyphs = null;
    public int height = -1;
    public char hardBlank;
    public int maxLength = -1;
    public int oldLayout = -1;
    public String fontName = null;

    public FigletFont(InputStream is) throws IOException {

        // glyph table indexed by character code
        glyphs = new char[1024][][];
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new BufferedInputStream(is), "UTF-8"));
            // read header line and get hardBlank, height and comment count
            String line = br.readLine();
            StringTokenizer tk = new StringTokenizer(line, " ");
            String hardBlankStr = tk.nextToken();
            // The hard blank is the last character of the first header token, for example '$' in
            // "flf2a$".
            this.hardBlank = hardBlankStr.charAt(hardBlankStr.length() - 1);
            this.height = Integer.parseInt(tk.nextToken());
            this.baseline = Integer.parseInt(tk.nextToken());
            this.maxLength = Integer.parseInt(tk.nextToken());
            this.oldLayout = Integer.parseInt(tk.nextToken());
            int commentLines = Integer.parseInt(tk.nextToken());
            // The line after the header is always consumed here as the first comment line, and its
            // first word becomes fontName; the loop below reads the other commentLines - 1 lines,
            // so a count of 3 skips this line plus 2 more.
            StringTokenizer nameTokenizer = new StringTokenizer(br.readLine(), " ");
            if (nameTokenizer.hasMoreElements()) {
                this.fontName = nameTokenizer.nextToken();
            } else {
                this.fontName = "";
            }
            // read out rest of comments
            for (int i = 0; i < commentLines - 1; i++) {
                line = br.readLine();
            }

            // parse data to ascii codes
            int ascii = 31;
            while (line != null) {
                ascii += 1;
                int charSize = 0;
                // Each glyph takes height rows; the end of the stream stops both loops.
                while (charSize < this.height) {
                    line = br.readLine();
                    charSize += 1;
                    if (line == null)
                        break;
                    boolean correctASCII = false;
                    if (charSize == 1) {
                        // a glyph may start with an explicit character code (decimal or 0x-hex)
                        try {
                            String[] tokens = line.concat(" ").split(" ");
                            // A token with 'x' as its second character is read as hex, so "0x41"
                            // gives 65; otherwise it is read as decimal, and text that is no
                            // number leaves the line as the glyph's first row.
                            if (tokens[0].length() > 2 && "x".equals(tokens[0].substring(1, 2))) {
                                ascii = Integer.parseInt(tokens[0].substring(2), 16);
                            } else {
                                ascii = Integer.parseInt(tokens[0]);
                            }
                            correctASCII = true;
                        } catch (NumberFormatException e) {
                        }

                        if (correctASCII) {
                            // The code line is not a glyph row, so the next line becomes row 1
                            // without raising charSize.
                            line = br.readLine();
                        }
                    }
                    if (charSize == 1) {
                        glyphs[ascii] = new char[this.height][];
                    }
                    // Each row ends in an endmark character and the last row in two, so "ab@" and
                    // "ab@@" on the last row both give "ab"; with height 1 the single row drops
                    // one character, so "ab@" gives "ab".
                    int endmarkPos = line.length() - 1;

                    if (charSize == this.height) {
                        endmarkPos--; // ignore additional endmark at end of char
                    }
                    if (this.height == 1) {
                        endmarkPos++;
                    }
                    glyphs[ascii][charSize - 1] = new char[endmarkPos];

                    for (int i = 0; i < glyphs[ascii][charSize - 1].length; i++) {
                        char c = line.charAt(i);
                        // Hard blanks are stored as plain spaces, so render outputs them as
                        // spaces.
                        glyphs[ascii][charSize - 1][i] = c == hardBlank ? ' ' : c;
                    }
                }
            }

        } finally {
            if (br != null) {
                br.close();
            }
        }
    }

    public String getGlyph(int ascii, int line) {
        // The row index runs from 0 to height - 1; for a code with no parsed glyph, glyphs[ascii]
        // is itself null and indexing it raises NullPointerException.
        return glyphs[ascii][line] == null ? null : new String(glyphs[ascii][line]);
    }

    /**
     * For "AB" in a font of height 3 the result has 3 lines, each holding A's row followed by B's
     * row.
     */
    public String render(String asciiString) {
        String result = "";
        for (int row = 0; row < height; row++) {
            for (int i = 0; i < asciiString.length(); i++) {
                result += getGlyph(asciiString.charAt(i), row);
            }
            result += "\n";
        }
        return result;
    }
}
