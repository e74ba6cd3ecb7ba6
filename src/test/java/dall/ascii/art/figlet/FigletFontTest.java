/*
 * Parses a small FigLet font from memory. The header "flf2a# 2 1 6 0 2" sets '#' as the hard blank
 * and 2 as the height, and two comment lines follow, the first of which supplies the font name.
 * Each glyph row ends in '@', and a glyph's last row ends in "@@". The space and '!' come in
 * order, followed by glyphs tagged with a code in decimal (196) or hex (0xC5).
 */
package dall.ascii.art.figlet;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.NoSuchElementException;

public class FigletFontTest {
    private static final String FONT = "flf2a# 2 1 6 0 2\nTiny by me\nmore\n"
            + "##@\n##@@\n" + "!a@\n!b@@\n"
            + "196\nAe@\nAE@@\n" + "0xC5 A RING\nAa@\nAA@@\n";

    private static FigletFont font(String s) throws Exception {
        return new FigletFont(new ByteArrayInputStream(s.getBytes("UTF-8")));
    }

    @Test
    public void readsHeader() throws Exception {
        FigletFont f = font(FONT);
        assertEquals('#', f.hardBlank);
        assertEquals(2, f.height);
        assertEquals("Tiny", f.fontName);
        try {
            // A header that lacks fields fails with NoSuchElementException.
            font("flf2a$ 2 1 6\nc\n");
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void readsGlyphRows() throws Exception {
        FigletFont f = font(FONT);
        // The hard blank '#' is drawn as a space, so the space glyph gives two spaces per row.
        assertEquals("  !a\n  !b\n", f.render(" !"));
        assertEquals("AeAa\nAEAA\n", f.render("\u00c4\u00c5"));
    }
}
