/*
 * Builds its view in code instead of from a layout: an ArtViewGroup filled with an 8 by 8 grid.
 */
package dall.ascii.art.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of box-drawing cells; tapping a cell steps it to the next character.
 */
public class BoxDrawingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArtViewGroup grid = new ArtViewGroup(getContext());
        // 8 by 8 gives the 64 cells that the test counts.
        grid.buildGrid(8, 8);
        return grid;
    }
}
