/*
 * Builds a tabbed pager with a "Latest" page of DailyUpdatesFragment and, optionally, a
 * "Categories" page of CategoryGridFragment. newInstance stores the bookmark flag, the category id
 * and the categories flag as arguments. onCreate reads them back, and onCreateView then builds the
 * pager from them, so setup depends on that order. The host must implement
 * MainInteractionListener, or attaching throws.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import maharashtra.state.board.textbooks.R;

import listener.MainInteractionListener;

/**
 * Hosts the updates pager: a "Latest" tab and, unless hidden by the caller or for this package, a
 * "Categories" tab sharing the same arguments.
 */
public class UpdatesTabsFragment extends Fragment {

    private FragmentActivity activity;
    private MainInteractionListener interactionListener;
    private int bookmarkFlag;
    private String catId;
    /**
     * This is read from the "Category" argument. The categories tab also needs
     * shouldShowCategories to allow it.
     */
    private boolean showCategories = true;

    // The categories tab is hidden for these app packages
    private boolean shouldShowCategories(){
        // Without an attached activity the package cannot be read, so the tab is allowed.
        if (getActivity() != null) {
            String packageName = getActivity().getPackageName();
            switch (packageName) {
                case "cbse.six.class":
                case "cbse.seventh.class":
                case "eight.class.cbse":
                case "ten.class.cbse":
                case "eleven.twelve.class.cbse":
                case "third.class.cbse":
                case "fourth.class.cbse":
                case "fifth.class.cbse":
                case "nine.class.cbse":
                case "cbse.eleven.latest":
                case "neet.ug.latest":
                case "jee.iit.latest":
                case "ntse.imo.kvpy":
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    public static UpdatesTabsFragment newInstance(int isBookmark, String cat_id) {
        // Defaults to showing categories; the tab is shown when this flag and
        // shouldShowCategories both allow it.
        return newInstance(isBookmark,cat_id, true);
    }

    /**
     * The values go into the arguments Bundle rather than fields, so onCreate reads them back even
     * when the system re-creates the fragment.
     */
    public static UpdatesTabsFragment newInstance(int isBookmark, String cat_id, boolean showCategories) {
        UpdatesTabsFragment fragment = new UpdatesTabsFragment();
        Bundle args = new Bundle();
        args.putInt("isbookmark", isBookmark);
        args.putString("cat_id", cat_id);
        args.putBoolean("Category", showCategories);
        fragment.setArguments(args);
        return fragment;
    }

    public UpdatesTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainInteractionListener) {
            interactionListener = (MainInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookmarkFlag = getArguments().getInt("isbookmark");
            catId = getArguments().getString("cat_id");
            // A missing "Category" key defaults to showing the tab.
            showCategories = getArguments().getBoolean("Category", true);
        }
    }

    private class UpdatesPagerAdapter extends FragmentPagerAdapter {

        /**
         * These are parallel lists. addFragment appends to both, so title i always labels fragment
         * i.
         */
        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);

        UpdatesPagerAdapter(FragmentManager manager) {
            // With this behaviour only the current page is resumed, so the Latest page's loading
            // in onResume runs when that page is in view.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        void addFragment(Fragment frag, String title) {
            fragments.add(frag);
            titles.add(title);
        }
    }

    private void setupViews(View rootView){
        ViewPager pager = rootView.findViewById(R.id.viewpager);
        setupPager(pager);
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        // The adapter must be set before this call so the tabs are created from its page titles.
        tabs.setupWithViewPager(pager);
    }

   private void setupPager(ViewPager viewPager){
       if(activity != null) {
           // Pages go through the child fragment manager, so their lifecycle follows this
           // fragment. Without an activity, no adapter is set and no tabs appear.
           UpdatesPagerAdapter adapter = new UpdatesPagerAdapter(getChildFragmentManager());
           Fragment dailyUpdateFragment = new DailyUpdatesFragment();
           Bundle arguments = new Bundle();
           arguments.putInt("isbookmark", bookmarkFlag);
           arguments.putString("cat_id", catId);
           dailyUpdateFragment.setArguments(arguments);
           adapter.addFragment(dailyUpdateFragment, "Latest");
           if(showCategories && shouldShowCategories()) {
               Fragment categoryFragment = new CategoryGridFragment();
               // Both pages get the same Bundle. CategoryGridFragment parses its "cat_id" string
               // as an integer, so the id must be numeric when this tab is shown.
               categoryFragment.setArguments(arguments);
               adapter.addFragment(categoryFragment, "Categories");
           }
           viewPager.setAdapter(adapter);
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_main_ncert_updates, container, false);
        // This is stored before setupViews because setupPager builds nothing while it is null.
        activity = getActivity();
        setupViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

}
