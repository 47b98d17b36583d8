package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's list fragments: a hook for network status changes that subclasses override.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Does nothing by default, so a subclass that ignores network changes need not override it.
     */
    public void onStatusChanged(boolean status, boolean isNetwork) {
    }
}
