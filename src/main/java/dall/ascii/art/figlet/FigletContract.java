/*
 * Splits the figlet screen into a renderer, which turns input text into output and can be reset,
 * and a view, which receives appended output, clearing and progress updates; FigletFragment is the
 * view and holds the renderer.
 */
package dall.ascii.art.figlet;

public class FigletContract {

    public interface FigletRenderer {
        void render(String text);

        void reset();
    }

    public interface FigletView {
        void appendText(String text);

        void clearOutput();

        int getMax();

        void hideProgress();

        void setProgress(int progress);

        void showProgress();
    }
}
