package dall.ascii.art.clipboard;

/**
 * Cross compatible clipboard writer
 */
public interface ClipboardWriter {
    /**
     * Puts the given text on the system clipboard.
     */
    void copy(CharSequence text);
}
