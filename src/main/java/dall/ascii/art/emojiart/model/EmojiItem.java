/*
 * A plain value holding a text art item's content, name and creation time, readable only through
 * getters.
 */
package dall.ascii.art.emojiart.model;

/**
 * A shared text art item. The feed is ordered by time, the moment it was created.
 */
public class EmojiItem {
    private String content;
    private String name;
    private long time;

    /**
     * For the database, which sets the fields itself.
     */
    public EmojiItem() {
    }

    public EmojiItem(String content, String name) {
        this.content = content;
        this.name = name;
        // The creation moment in epoch milliseconds, read from the device clock at construction.
        this.time = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Lists all three fields, with content printed as is, line breaks included.
        return "EmojiItem{content='" + content + "', name='" + name + "', time=" + time + "}";
    }
}
