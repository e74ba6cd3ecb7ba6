/*
 * Callback that receives an emoji's text when its cell is tapped.
 */
package dall.ascii.art.emoji;

public interface EmojiClickListener {
    void onEmojiClicked(String emoji);
}
