/*
 * Main screen: swaps fragments into R.id.content from a bottom navigation bar, runs drawer
 * actions, and handles shared links, the app update entry and a day/night switch. The home
 * fragment is created once and reused on every return to the Home tab. showFragment is the single
 * path for the bottom bar, and each call adds a back-stack entry, while onBackPressed needs two
 * presses within two seconds to leave. Several drawer views are found by resource name, so a
 * layout without them just skips that feature.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import pdf.facade.DownloadedBooksLauncher;
import app.fragments.BoardResultFragment;
import app.fragments.BooksSolutionsFragment;
import app.fragments.HomeCategoryFragment;
import app.fragments.UpdatesTabsFragment;

import letest.ncertbooks.result.BrowserActivity;
import com.helper.util.BaseDynamicUrlCreator;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

public class HomeDashboard extends BaseNavActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private View decorView;
    private Fragment homeFragment;
    private MenuItem updateMenuItem;

    /**
     * Resolves an id resource by name at run time, giving 0 when the name is not found or the
     * lookup throws; callers treat 0 as missing.
     */
    private int getIdByName(String name) {
        try {
            return getResources().getIdentifier(name, "id", getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    private Fragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = HomeCategoryFragment.newInstance();
        }
        return homeFragment;
    }

    /**
     * Returns null when either the id or the parent is missing; Class.cast throws if the found
     * view is of another type.
     */
    private <T> T findViewByName(String name, Class<T> clazz, View parent) {
        int id = getIdByName(name);
        if (id == 0 || parent == null) {
            return null;
        }
        return clazz.cast(parent.findViewById(id));
    }

    private void setupUpdateMenu(NavigationView navigationView) {
        updateMenuItem = navigationView.getMenu().findItem(R.id.nav_update);
        // The update entry stays hidden until showUpdateDialog shows it, and its title is
        // drawn in red.
        if (updateMenuItem != null) {
            updateMenuItem.setVisible(false);
            SpannableString spannableString = new SpannableString("App Update");
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableString.length(), 0);
            updateMenuItem.setTitle(spannableString);
        }
    }

    /**
     * ClassesActivity.readIntentExtras reads langids, tabs_show, tag_download and title from these
     * extras; the non-empty tag keeps that activity from closing right away.
     */
    private void openSolutions(int langIds, boolean tabsShow) {
        Intent intent = new Intent(this, ClassesActivity.class);
        intent.putExtra("booktype", "TextBooks");
        intent.putExtra("langids", langIds);
        intent.putExtra("tabs_show", tabsShow);
        intent.putExtra("tag_download", "Solution");
        intent.putExtra("title", "Solution");
        startActivity(intent);
    }

    @Override
    protected void showUpdateDialog() {
        if(updateMenuItem != null) {
            updateMenuItem.setVisible(true);
        }
    }

    void setupDayNightSwitch() {
        NavigationView navigationView = findViewByName("nav_view", NavigationView.class, getDecorView());
        if (navigationView == null) {
            return;
        }
        int id = getIdByName("nav_day_night");
        if (id == 0) {
            return;
        }
        MenuItem item = navigationView.getMenu().findItem(id);
        if (item == null) {
            return;
        }
        // A checked switch means night mode, so the checked state is the inverse of the stored day
        // mode, and each toggle stores the inverse back before reapplying the theme colors.
        Switch dayNightSwitch = (Switch) item.getActionView();
        dayNightSwitch.setChecked(!AppPreferences.isDayMode(this));
        dayNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setDayMode(HomeDashboard.this, !isChecked);
                MyApplication.getInstance().applyThemeColors(buttonView.getContext());
            }
        });
    }
    String TAG = "Home Dashboard Activity";
    boolean backPressedOnce = false;
    /**
     * Passed to the Updates tab and to fragments with no arguments; it is reset to 0 whenever
     * Updates opens unless keepBookmarkFlag is set.
     */
    private int bookmarkFlag = 0;
    private String dailyUpdateIds;
    /**
     * A one-shot flag: the Updates branch clears it after each use.
     */
    private boolean keepBookmarkFlag = false;


    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragment = null;
            boolean isValid = true;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    fragment = getHomeFragment();
                    setActionBarTitle("Home");
                    break;

                case R.id.navigation_books:
                    fragment = BooksSolutionsFragment.newInstance();
                    setActionBarTitle("R Book");
                    break;

                // Solutions open a separate activity, so isValid stops showFragment from being
                // called with a null fragment.
                case R.id.navigation_solution:
                    isValid = false;
                    openSolutions(HomeListData.SOLUTION_ID, false);
                    break;

                case R.id.app_navigation_home:
                    if (!keepBookmarkFlag) {
                        bookmarkFlag = 0;
                    }
                    dailyUpdateIds = SupportUtil.getDailyUpdateIds();
                    fragment = UpdatesTabsFragment.newInstance(bookmarkFlag, dailyUpdateIds);
                    setActionBarTitle("Updates");
                    onUpdatesShown(true);
                    keepBookmarkFlag = false;
                    break;

                case R.id.navigation_board_result:
                    fragment = BoardResultFragment.newInstance();
                    setActionBarTitle("Board Result");
                    break;
            }
            if (isValid) {
                showFragment(fragment);
            }
            return true;
        }
    };

    /**
     * Empty hook called each time the Updates tab is shown; subclasses can override it.
     */
    protected void onUpdatesShown(boolean value) {

    }
    public void showFragment(Fragment fragment) {
        // Fragments that already have arguments, such as from newInstance, keep them; only bare
        // ones get the isbookmark value.
        if (fragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("isbookmark", bookmarkFlag);
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        // Every tab switch adds a back-stack entry; onBackPressed decides when it is popped.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            SupportUtil.share("", HomeDashboard.this);
        } else if (id == R.id.nav_rate_us) {
            SupportUtil.rateUs(HomeDashboard.this);
        } else if (id == R.id.nav_more_apps) {
            SupportUtil.accountAppOpens(HomeDashboard.this);
        } else if (id == R.id.privacy_policy) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra(letest.ncertbooks.result.constant.AppConstant.WEB_URL, letest.ncertbooks.utils.AppConstant.PRIVACY_POLICY_URL);
            startActivity(intent);
        } else if (id == R.id.nav_update) {
            com.norlevan.ui.VersionDialog.newInstance(this, updateForced, updateUi).show();
        } else if (id == R.id.nav_downloaded_books) {
            DownloadedBooksLauncher.openDownloadedList(HomeDashboard.this);
        } else if (id == R.id.nav_bookmark_pdf) {
            DownloadedBooksLauncher.openBookmarks(HomeDashboard.this);
        } else if (id == R.id.nav_bookmark) {
            SupportUtil.openUpdatesActivity(HomeDashboard.this, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public View getDecorView() {
        if (decorView == null) {
            decorView = getWindow().getDecorView().getRootView();
        }
        return decorView;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms calls super and then finish, so the activity closes even
        // when fragments remain on the back stack. The posted Runnable clears the flag if no
        // second press comes.
        if (backPressedOnce) {
            super.onBackPressed();
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }


            }, 2000);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_tamilnadu);
        Logger.e(TAG, "Start");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SupportUtil.initAds(findViewById(R.id.adViewtop), this);

        // The home fragment is shown and the app name set here; selecting navigation_home below
        // then runs navListener, which shows the same cached fragment again and replaces the title
        // with "Home".
        showFragment(getHomeFragment());
        setActionBarTitle(getResources().getString(R.string.app_name));
        // bottomNavigation is a field of BaseNavActivity; the listener must be set before
        // setSelectedItemId so that the selection is handled.
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navListener);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        bottomNavigation.setSelectedItemId(R.id.navigation_home);


        ActionBar actionBar = getSupportActionBar();
        SupportUtil.actionBarColor(this, actionBar);
        SupportUtil.handleNotification(this);
        // An incoming shared link (article or book) opens what it points at.
        new DynamicUrlCreator(this).register(this, new BaseDynamicUrlCreator.DynamicUrlResult() {
            @Override
            public void onDynamicUrlResult(android.net.Uri uri, String extraData) {
                DynamicUrlCreator.openActivity(HomeDashboard.this, uri, extraData);
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // Both run after the drawer view exists; setupDayNightSwitch looks it up again by name
        // through the decor view.
        setupUpdateMenu(navigationView);
        setupDayNightSwitch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Inherited from BaseNavActivity; called after inflating so that it can find its items in
        // menu_main.
        setupNotificationMenu(menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_rateUs:
                SupportUtil.rateUs(HomeDashboard.this);
                break;
            case R.id.action_share:
                SupportUtil.share("", this);
                break;
            default:
                break;
        }

        // Handled items still go through to super, which also sees the event.
        return super.onOptionsItemSelected(item);
    }
}
