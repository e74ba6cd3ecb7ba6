/*
 * Inflates each subclass's view from the layout id it supplies, and lets subclasses look up views
 * in that inflated view.
 */
package dall.ascii.art;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is inflated from the subclass's layout.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The layout resource that onCreateView inflates, asked for once each time the view is
     * created.
     */
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Finds a view in this fragment's view. Valid from onViewCreated on.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
