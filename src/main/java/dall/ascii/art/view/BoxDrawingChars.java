/*
 * The characters an ArtTextView cell cycles through, in click order, where entry 0 is every cell's
 * starting character.
 */
package dall.ascii.art.view;

public class BoxDrawingChars {

    public static final String[] boxChars = {
            "\u2500",
            "\u2592",
            "\u2591",
            "\u2588",
            "\u2584",
            "\u2580",
            "\u258C",
            "\u2590",
            "╔", "╗", "╚", "╝",
            "╠", "╬", "╣", "╦", "╩",
            "═", "║"
    };
}
