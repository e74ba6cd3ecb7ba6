/*
 * Pairs the presenter's debounced render and cancel calls with view callbacks that show loading,
 * report progress and append rendered lines.
 */
package dall.ascii.art.bigtext;

public class RenderContracts {
    public interface RenderListener {
        void render(String text);
        void cancel();
    }

    public interface RenderView {
        void showLoading();
        void hideLoading();
        int getStepCount();
        void setProgress(int position);
        void appendLine(String line);
        void clearOutput();
    }
}
