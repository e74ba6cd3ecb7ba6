package dall.ascii.art.list;

/**
 * Scope of MVP involved in passing data to the view
 */
class Contracts {
    /**
     * Implemented by the presenter. The fragment calls start when it becomes active and stop when
     * it leaves.
     */
    public interface Loader {
        /**
         * Start loading the data into the view
         */
        void start();

        /**
         * Cancel any running load
         */
        void stop();
    }
    /**
     * Implemented by the fragment. addLine is called once per loaded entry, on the main thread.
     */
    public interface LoaderView {
        /**
         * Add a new line to the view
         */
        void addLine(String text);

        void showProgress();

        void hideProgress();
    }
}
