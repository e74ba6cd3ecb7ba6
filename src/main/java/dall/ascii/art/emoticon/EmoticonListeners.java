/*
 * Callbacks for a load: once at the start, once per text, once at the end.
 */
package dall.ascii.art.emoticon;

class EmoticonListeners {
    public interface EmoticonListener {
        void onLoadStart();

        void onItemLoaded(String text);

        void onLoadFinish();
    }
}
