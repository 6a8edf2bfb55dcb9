/*
 * Hosts the app's screens in a single content frame and switches among them from a side drawer,
 * from custom and launcher intents, and from search suggestions. onCreate builds the toolbar,
 * drawer header and drawer, and on a fresh start adds the home screen outside the back stack.
 * onItemClick and handleIntent route to showFragment, which asks the manager to pop any existing
 * entry before pushing its own, or to replaceFragment for picker and loading flows. The action bar
 * title, selectedItemId and appBarCollapsed are shared state: the title decides FAB visibility and
 * which back branch runs, and selectedItemId decides whether a drawer click reselects or switches
 * screens. Delayed work goes through two Handlers, and onDestroy clears both.
 */
package pixel.circle.launcher.icons;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

import pixel.circle.launcher.icons.core.icon.IconApplier;
import pixel.circle.launcher.icons.core.icon.IconState;
import pixel.circle.launcher.icons.core.wallpaper.NetworkChecker;
import pixel.circle.launcher.icons.core.wallpaper.Wallpaper;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperCache;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperState;
import pixel.circle.launcher.icons.dialog.IconMatchDialog;
import pixel.circle.launcher.icons.dialog.RequestDialogFragment;
import pixel.circle.launcher.icons.fragment.AltLauncherFragment;
import pixel.circle.launcher.icons.fragment.ContactFragment;
import pixel.circle.launcher.icons.fragment.HomeFragment;
import pixel.circle.launcher.icons.fragment.IconsFragment;
import pixel.circle.launcher.icons.fragment.LauncherFragment;
import pixel.circle.launcher.icons.fragment.LoadingFragment;
import pixel.circle.launcher.icons.fragment.RequestFragment;
import pixel.circle.launcher.icons.fragment.RetryFragment;
import pixel.circle.launcher.icons.fragment.WallpaperFragment;
import pixel.circle.launcher.icons.util.BuildUtils;
import pixel.circle.launcher.icons.util.DonationPrefs;
import pixel.circle.launcher.icons.util.ThemeUtils;
import pixel.circle.launcher.icons.util.iab.DonateActivity;

public class MainActivity extends AppCompatActivity implements Drawer.OnDrawerItemClickListener,RequestFragment.RequestListener {
    /**
     * Screen name that onStart writes to the analytics tracker.
     */
    private final String tag = "MainActivity";
    /**
     * Used by handleBackNavigation, showIconDialog and sendRequestEmail; showFragment and
     * replaceFragment fetch the manager from super instead.
     */
    FragmentManager fragmentManager = getFragmentManager();
    CoordinatorLayout coordinatorLayout;

    public Drawer drawer;
    public Toolbar toolbar;
    LayoutTransition layoutTransition;
    FloatingActionButton fabRequest;
    FloatingActionButton fabContact;
    public AppBarLayout appBarLayout;
    /**
     * Holds the same list reference as WallpaperCache.wallpapers once a wallpaper screen has been
     * opened.
     */
    public ArrayList<Wallpaper> wallpapers;
    /**
     * Set in onCreate and used for the network checks, the no-connection dialog and
     * finishMainActivity, so code outside this instance can reach the activity that was created
     * last.
     */
    public static Activity currentActivity;
    public ActionBar actionBar;
    /**
     * The first entry of the wallpaper list. Its items become WallpaperFragment's argument, and it
     * is kept across re-creation under listCacheKey.
     */
    public static Wallpaper currentWallpaper;
    private ProgressBar progressSpinner;
    public TabLayout tabLayout;
    private AccountHeader accountHeader;
    private final String listCacheKey = "list_cache";
    /**
     * Runs the 3000 ms waits for the wallpaper and icon picker flows.
     */
    private Handler mainHandler= new Handler();
    /**
     * Runs the delays for screen switches and app bar expansion, so that hide and tab-removal
     * animations can play first.
     */
    private Handler navHandler = new Handler();
    /**
     * Drawer identifier of the current screen: 100 home, 200 launcher, 300 wallpaper, 400 icons,
     * 500 request and 603 social. The Long is unboxed when compared with the long identifiers, so
     * == compares values.
     */
    Long selectedItemId = 100L;
    /**
     * When true, the next showFragment call removes the tabs and delays the switch. onItemClick
     * sets it when leaving the icons screen, and showFragment or the icons back branch clears it.
     */
    Boolean delayedTransition = false;
    /**
     * Kept up to date by the offset listener in onCreate; switches read it to decide whether to
     * expand the app bar again.
     */
    Boolean appBarCollapsed = false;
    private String stateSelectedKey = "state_selected";
    private String stateSelectedTitleKey = "state_selected_title";
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frame);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        // The support action bar is the toolbar set just above. The up arrow is shown, and
        // onOptionsItemSelected turns a tap on it into opening the drawer.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Translucent status bar with a tinted background on KitKat and older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams attrs = w.getAttributes();
            // OR-ing the flag keeps the window flags that are already set.
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(attrs);
            // Paints tint views behind the now translucent status and navigation bars.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);

            tintManager.setStatusBarTintEnabled(true);

            tintManager.setNavigationBarTintEnabled(true);
        }

        progressSpinner = (ProgressBar) findViewById(R.id.base_progressSpinner);
        fabRequest = (FloatingActionButton) findViewById(R.id.fab_request);
        fabContact = (FloatingActionButton) findViewById(R.id.fab_contact);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the bar is fully expanded and becomes negative as it
                // scrolls up, so any negative value counts as collapsed.
                appBarCollapsed = i < 0;

            }
        });


        // Animates the removal of tabLayout from the app bar. Before each removeView, the
        // CHANGE_DISAPPEARING (type 1) start delay is set to 250 ms or 550 ms, depending on the
        // path.
        layoutTransition = new LayoutTransition();
        appBarLayout.setLayoutTransition(layoutTransition);



        currentActivity = this;

        ProfileDrawerItem profileDrawerItem = new ProfileDrawerItem()
                .withName(getString(R.string.app_name))
                .m();


        // The saved state is passed to the header builder so that it can restore itself after
        // re-creation.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .a()
                .b()
                .c()
                .withSavedInstance(savedInstanceState)
                .addProfiles(profileDrawerItem)
                .e()
                .d()
                .build();

        //get the theme id
        int themeId;
        // Theme mode 0 picks the light drawer icon colour; every other mode picks the dark one.
        if(ThemeUtils.getThemeMode(this) == 0){
            themeId = R.color.icon_drawer_light;
        } else {
            themeId = R.color.icon_drawer_dark;
        }

        // The identifiers here are the ones onItemClick dispatches on. Items 600, 601, 602 and 604
        // are not selectable because they start other activities or a chooser; 603 is selectable
        // because it shows an in-app screen.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .b()
                .a()
                .withAccountHeader(accountHeader)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.drawer_home).withIcon(R.drawable.app_ic_drawer_home).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(100L).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.drawer_launcher).withIcon(R.drawable.app_ic_drawer_apply).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(200L).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.drawer_wallpaper).withIcon(R.drawable.app_ic_drawer_wallpaper).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(300L).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.drawer_icons).withIcon(R.drawable.app_ic_drawer_icons).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(400L).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.drawer_request).withIcon(R.drawable.app_ic_drawer_request).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(500L).withSelectable(true),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem().withName(R.string.drawer_donate).withIcon(R.drawable.app_ic_drawer_donate).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(600L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_rate).withIcon(R.drawable.app_ic_drawer_rate).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(601L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_share).withIcon(R.drawable.app_ic_drawer_share).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(602L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_social).withIcon(R.drawable.app_ic_drawer_social).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(603L).withSelectable(true),
                        new SecondaryDrawerItem().withName(R.string.drawer_settings).withIcon(R.drawable.app_ic_drawer_settings).withIconColorRes(themeId).withIconTintingEnabled(true).withIdentifier(604L).withSelectable(false)
                )
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View view) {
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                    }
                })
                .withOnDrawerItemClickListener(this)
                .withSavedInstance(savedInstanceState)
                .g()
                .build();

        if (savedInstanceState == null) {
            // A set license flag is cleared and the license screen is skipped, so the flag
            // suppresses that screen for one fresh start only.
            if (DonationPrefs.isLicenseFlagSet(this)) {
                DonationPrefs.setLicenseFlag(this,false);
            } else {
                startActivity(new Intent(this, LicenseActivity.class));
            }
            // On first run of the app, we start with the Home detail fragment.
            fragmentManager.beginTransaction().replace(R.id.content_frame, new HomeFragment(),"home").commit();
            // Home is added without a back stack entry, so a back stack count of 0 means home is
            // showing. The title set here is the key that updateFabVisibility and
            // handleBackNavigation match on.
            actionBar.setTitle(getString(R.string.drawer_home));
            updateFabVisibility(getString(R.string.drawer_home));
        } else {
            // Null when nothing was saved, because onSaveInstanceState writes the wallpaper only
            // when it is non-null.
            currentWallpaper = (Wallpaper) savedInstanceState.get(listCacheKey);
        }

        // Only an extra equal to 1 shows the toast; a missing extra reads as the default 0.
        if(getIntent().getIntExtra("LICENSED", 0) == 1){
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }

        // Runs on every creation, including re-creation, so an action intent opens its screen
        // again.
        handleIntent(getIntent());


    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.AnalyticsScope.APP).set("&cd", tag);

    }
    @Override
    protected void onResume() {
        // A pending billing error is shown once and then cleared, so it does not come back on the
        // next resume.
        if(DonationPrefs.hasBillingError(this)){
            Snackbar.make(getWindow().getDecorView()
                    .findViewById(android.R.id.content), getString(R.string.in_app_bill_error), Snackbar.LENGTH_LONG).show();
            DonationPrefs.setBillingError(this, false);
        }
        super.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Skipped when null, which makes onCreate restore null in that case.
        if (currentWallpaper != null){
            outState.putSerializable(listCacheKey, currentWallpaper);
        }

        // The selection and label are written into the bundle returned by
        // drawer.saveInstanceState, and that bundle, not outState itself, goes to super.
        Bundle wrappedBundle = drawer.saveInstanceState(outState);
        wrappedBundle.putLong(stateSelectedKey, selectedItemId);
        // String.valueOf stores the text "null" if the title was never set.
        wrappedBundle.putString(stateSelectedTitleKey, String.valueOf(actionBar.getTitle()));
        super.onSaveInstanceState(wrappedBundle);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Without a saved label, the title and FAB state fall back to "Home" and the selection to
        // 100, the home identifier.
        actionBar.setTitle(savedInstanceState.getString(stateSelectedTitleKey, "Home"));
        updateFabVisibility(savedInstanceState.getString(stateSelectedTitleKey,"Home"));
        selectedItemId = savedInstanceState.getLong(stateSelectedKey, 100);
    }
    @Override public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // From API 21, the shared element return transition waits until
        // startPostponedEnterTransition is called.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
           postponeEnterTransition();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Picker mode ends with the activity that a pick request started; a re-created one gets it
        // back from its intent.
        IconState.pickerMode = false;
        // Delayed screen switches end with the activity too; a re-created one handles its intent
        // again.
        mainHandler.removeCallbacksAndMessages(null);
        navHandler.removeCallbacksAndMessages(null);
    }

    // return true if we consume the click event
    @Override
    public final boolean onItemClick(View view, IDrawerItem drawerItem) {
        boolean consuming = false;

        // Reselecting the current screen among ids below 500 (home, launcher, wallpaper, icons)
        // only closes the drawer. Request, social and the action items run again. For example,
        // tapping Icons while on Icons closes the drawer, but tapping Request while on Request
        // shows it again.
        if (selectedItemId == drawerItem.getIdentifier() && selectedItemId < 500){
            // E.g. if selected Icons Packs Browser and want to close the drawer
            drawer.closeDrawer();
            consuming = true;
        } else {
            if(selectedItemId == 400){
                // The icons screen has tabs in the app bar, so leaving it sends the next
                // showFragment through its delayed branch.
                delayedTransition = true;
            }
            // Stored for every item, including those that only start another activity or chooser.
            selectedItemId = drawerItem.getIdentifier();

            if (drawerItem.getIdentifier() == 100) {
                // Home reuses the back logic with the current title, so the tabs and FABs are
                // cleaned up the same way. The return value is ignored, so with an empty back
                // stack nothing happens.
                handleBackNavigation(actionBar.getTitle().toString());
            } else if (drawerItem.getIdentifier() == 200) {
                // A resource value of 1 picks the alternative launcher screen.
                if (getResources().getInteger(R.integer.apply_simple) == 1){
                    showFragment(new AltLauncherFragment(), "launcher_alt", getString(R.string.drawer_launcher));
                } else {
                    showFragment(new LauncherFragment(), "launcher", getString(R.string.drawer_launcher));
                }
            } else if (drawerItem.getIdentifier() == 300) {
                // With no connection, only the dialog shows. If the list has not loaded, the retry
                // screen shows. Otherwise the first Wallpaper's items are passed to the fragment.
                if (!NetworkChecker.isConnected(currentActivity)){
                    showNoConnectionDialog();
                } else if(WallpaperCache.wallpapers == null){
                    showFragment(new RetryFragment(), "retry", getString(R.string.retry));
                } else {
                    Fragment wallpaperFragment = new WallpaperFragment();
                    Bundle bundle = new Bundle();
                    wallpapers = WallpaperCache.wallpapers;
                    currentWallpaper = wallpapers.get(0);

                    bundle.putSerializable("WallpaperFrag_data", currentWallpaper.items);
                    wallpaperFragment.setArguments(bundle);

                    showFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
                }
            } else if (drawerItem.getIdentifier() == 400) {
                showFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
            } else if (drawerItem.getIdentifier() == 500) {
                showFragment(new RequestFragment(), "icon_request", getString(R.string.drawer_request));
            } else if (drawerItem.getIdentifier() == 600) {
                Intent donate = new Intent(this, DonateActivity.class);
                startActivity(donate);
            } else if (drawerItem.getIdentifier() == 601) {
                // Opens the store listing of this package; a snackbar shows if nothing can handle
                // the view intent.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                }
            } else if (drawerItem.getIdentifier() == 602) {
                // A plain-text share with the app name as subject, offered through a chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "Check out " + getString(R.string.app_name)
                        + " on Google Play Store https://play.google.com/store/apps/details?id="
                        + getPackageName());

                startActivity(Intent.createChooser(share, "Share to..."));
            } else if (drawerItem.getIdentifier() == 603) {
                showFragment(new ContactFragment(), "contact", getString(R.string.drawer_social));
            } else if (drawerItem.getIdentifier() == 604) {
                // On Lollipop and higher, settings opens with a scene transition.
                if (BuildUtils.isLollipopOrHigher()) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                    startActivity(new Intent(this, SettingsActivity.class), options.toBundle());
                } else {
                    startActivity(new Intent(this, SettingsActivity.class));
                }
            }
        }
        // Returning false leaves the drawer library's own handling of the click in place.
        return consuming;
    }

    /**
     * Picks a branch from the title shown, not from selectedItemId, and returns true only when the
     * caller should let the system handle back.
     */
    private Boolean handleBackNavigation(String currentFragment){

        Boolean closeApp = false;
        if (currentFragment.equalsIgnoreCase(getString(R.string.drawer_request))) {
            // The FAB is hidden and its CoordinatorLayout behavior cleared first. The pop waits
            // 250 ms, and a collapsed bar expands 200 ms after that, 450 ms in all.
            fabRequest.hide();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabRequest.getLayoutParams();
            params.setBehavior(null);
            navHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentManager.popBackStack();
                    // Highlights the previously selected drawer item.
                    selectedItemId = 100L;
                    // Passing false moves the highlight to home without firing onItemClick again.
                    drawer.setSelection(selectedItemId, false);
                    actionBar.setTitle(getString(R.string.drawer_home));
                    if (appBarCollapsed){
                        navHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                appBarLayout.setExpanded(true,true);
                            }
                        },200);
                    }
                }
            },250);

        } else if (currentFragment.equalsIgnoreCase(getString(R.string.drawer_social))) {
            // Same timing as the request branch, but only fabContact is hidden here.
            fabContact.hide();
            navHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentManager.popBackStack();
                    // Highlights the previously selected drawer item.
                    selectedItemId = 100L;
                    drawer.setSelection(selectedItemId, false);
                    actionBar.setTitle(getString(R.string.drawer_home));
                    if (appBarCollapsed){
                        navHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                appBarLayout.setExpanded(true,true);
                            }
                        },200);
                    }
                }
            },250);

        } else if (currentFragment.equalsIgnoreCase(getString(R.string.drawer_icons))
                && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            // Highlights the previously selected drawer item.
            selectedItemId = 100L;
            drawer.setSelection(selectedItemId, false);
            actionBar.setTitle(getString(R.string.drawer_home));
            layoutTransition.setStartDelay(1,550);
            appBarLayout.removeView(tabLayout);
            if (appBarCollapsed){
                navHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appBarLayout.setExpanded(true,false);
                    }
                },200);
            }
            delayedTransition = false;
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            // Goes Back when there are fragments in backstack
            fragmentManager.popBackStack();

            // Highlights the previously selected drawer item.
            selectedItemId = 100L;
            drawer.setSelection(selectedItemId, false);
            actionBar.setTitle(getString(R.string.drawer_home));
            if (appBarCollapsed){
                navHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appBarLayout.setExpanded(true,true);
                    }
                },200);
            }

        } else {
            // Exits app when there are no fragments in backstack
            // True only with an empty back stack on a screen other than Request or Social, such as
            // the Icons of a pick request. Those two branches pop without checking the count and
            // never let back leave the app.
            closeApp = true;
        }
        return closeApp;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press before any navigation does.
        if (drawer.isDrawerOpen()){
            drawer.closeDrawer();
        } else if (handleBackNavigation(actionBar.getTitle().toString())) {
            super.onBackPressed();
        }
    }

    public final void showFragment(Fragment myFragment, String myFragmentTag, final String title) {
        final FragmentManager manager = super.getFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();

        // The same slide animations are given for the pop direction, so going back slides like
        // going forward.
        transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit);

        if (!delayedTransition) {
            if (appBarCollapsed){
                appBarLayout.setExpanded(true,true);
            }
            // The existing entry is popped before the add, so the stack holds only the newest
            // screen over home, and one back returns to home.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            }
            transaction.add(R.id.content_frame, myFragment, myFragmentTag);

            // adding to backstack so we can navigate through them
            transaction.addToBackStack(myFragmentTag);

            try {
                // A commit after the state is saved throws; the exception is logged instead of
                // crashing the activity.
                transaction.commit();
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }

            updateFabVisibility(title);
            actionBar.setTitle(title);

        } else {
            if (appBarCollapsed){
                appBarLayout.setExpanded(true,true);
            }
            // Coming from the icons screen: remove the tabs first and delay the switch
            layoutTransition.setStartDelay(1, 250);
            appBarLayout.removeView(tabLayout);
            if (manager.getBackStackEntryCount() > 0) {
                navHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            manager.popBackStack();
                        } catch (Exception ex) {
                            Crashlytics.logException(ex);
                        }
                    }
                }, 750);
            }
            transaction.add(R.id.content_frame, myFragment, myFragmentTag);

            // adding to backstack so we can navigate through them
            transaction.addToBackStack(myFragmentTag);

            // The state may be saved by the time the switch runs; the failure is logged and the
            // label and FAB stay with the screen that is still shown.
            navHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        transaction.commit();
                        updateFabVisibility(title);
                        actionBar.setTitle(title);
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                }
            }, 750);
            // Cleared right away, not in the posted runnable, so a further call before the 750 ms
            // pass takes the immediate branch.
            delayedTransition = false;
        }
    }

    /**
     * Unlike showFragment, this adds no back stack entry and no animation. A commit failure is
     * logged, and the label and FAB then stay with the screen that is still shown.
     */
    public final void replaceFragment(Fragment myFragment, String myFragmentTag, String currentFragment) {
        FragmentManager manager = super.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes every fragment in the frame, including home. With no back stack entry,
        // back cannot bring the previous screen back afterwards.
        transaction.replace(R.id.content_frame, myFragment, myFragmentTag);

        try {
            transaction.commit();
            actionBar.setTitle(currentFragment);
            updateFabVisibility(currentFragment);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Matches the title exactly against the string resources. Request hides only fabContact, and
     * social hides only fabRequest. Home and every other screen hide both and clear fabRequest's
     * behavior.
     */
    private void updateFabVisibility(String currentFragment) {

        if (!currentFragment.equals(getString(R.string.drawer_home))){
            if (currentFragment.equals(getString(R.string.drawer_request))) {

                fabContact.hide();
            } else if (currentFragment.equals(getString(R.string.drawer_social))){
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabRequest.getLayoutParams();
                params.setBehavior(null);
                fabRequest.hide();
            } else {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabRequest.getLayoutParams();
                params.setBehavior(null);
                fabRequest.hide();
                fabContact.hide();
            }
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabRequest.getLayoutParams();
            params.setBehavior(null);
            fabRequest.hide();
            fabContact.hide();
        }
    }

    private void showNoConnectionDialog(){
        // Built on currentActivity. The dialog theme follows the same mode test as the drawer icon
        // colour.
        new MaterialDialog.Builder(currentActivity)
                .a(getString(R.string.noconnection))
                .b(getString(R.string.noconnection_msg))
                .b(R.string.okay)
                .a(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void a(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .e(ThemeUtils.getThemeMode(this) == 0 ? Theme.LIGHT : Theme.DARK)
                .e()
                .show();
    }
    @Override
    protected void onNewIntent(Intent intent) {

        // Later intents delivered to the running instance are routed the same way as the launch
        // intent.
        handleIntent(intent);

    }

    private void handleIntent(Intent intent){
        final String action = intent.getAction();
        // These custom actions open the same screens as the drawer items, but they do not change
        // selectedItemId.
        if ("pixel.circle.launcher.icons.VIEW_LAUNCHERS".equals(action)){
            if (getResources().getInteger(R.integer.apply_simple) == 1){
                showFragment(new AltLauncherFragment(), "launcher_alt", getString(R.string.drawer_launcher));
            } else {
                showFragment(new LauncherFragment(), "launcher", getString(R.string.drawer_launcher));
            }
        } else if ("pixel.circle.launcher.icons.VIEW_WALLPAPERS".equals(action)){
            if (!NetworkChecker.isConnected(currentActivity)){
                showNoConnectionDialog();
            } else if(WallpaperCache.wallpapers == null){
                showFragment(new RetryFragment(), "retry", getString(R.string.retry));
            } else {
                Fragment wallpaperFragment = new WallpaperFragment();
                Bundle bundle = new Bundle();
                wallpapers = WallpaperCache.wallpapers;
                currentWallpaper = wallpapers.get(0);

                bundle.putSerializable("WallpaperFrag_data", currentWallpaper.items);
                wallpaperFragment.setArguments(bundle);

                showFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
            }
        } else if ("pixel.circle.launcher.icons.VIEW_ICONS".equals(action)){
            showFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
        } else if ("pixel.circle.launcher.icons.REQUEST".equals(action)){
            showFragment(new RequestFragment(), "icon_request", getString(R.string.drawer_request));
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())){
            // Handle intents with suggestion data.
            Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
            // In picker mode, the position is handed to IconApplier instead of opening the match
            // dialog.
            if(IconState.pickerMode) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    Integer position = cursor.getInt(
                            cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));
                    IconApplier.applyIcon(this, position);
                }
            } else {

                try {
                    cursor.moveToFirst();
                    Integer position = cursor.getInt(
                            cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));
                    String iconResourceId = cursor.getString(
                            cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                    boolean isDark;
                    if (ThemeUtils.getThemeMode(this) == 0) {
                        isDark = false;
                    } else {
                        isDark = true;
                    }
                    IconMatchDialog.newInstance(isDark, iconResourceId, position)
                            .show(getFragmentManager(), "icon_dialog");

                } catch (Exception ex) {

                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.icon_dialog_not_found), Snackbar.LENGTH_LONG).show();
                }
            }
        }
        // Reset for every intent. It becomes true only after the set-wallpaper path finds the list
        // loaded.
        WallpaperState.pickerMode = false;
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)){
            if (!NetworkChecker.isConnected(this)){
                showNoConnectionDialog();
            } else {
                replaceFragment(new LoadingFragment(), "loading", "Loading");
                // The cache is checked once, 3000 ms later. If it is still null, the spinner is
                // hidden and the retry screen replaces the loading one.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (WallpaperCache.wallpapers == null) {
                            progressSpinner.setVisibility(View.INVISIBLE);
                            replaceFragment(new RetryFragment(), "retry", getString(R.string.retry));
                        } else {
                            WallpaperState.pickerMode = true;
                            Fragment wallpaperFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            wallpapers = WallpaperCache.wallpapers;
                            currentWallpaper = wallpapers.get(0);

                            bundle.putSerializable("WallpaperFrag_data", currentWallpaper.items);
                            wallpaperFragment.setArguments(bundle);

                            replaceFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
                        }
                    }
                }, 3000);
            }
        }

        // Icon picker requests from launchers
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT) || action.equalsIgnoreCase(Intent.ACTION_PICK)
                || action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON") || action.equalsIgnoreCase("com.novalauncher.THEME"))){

            // While icons are still loading, a loading screen shows for 3000 ms before the icons
            // screen. Both paths turn picker mode on after the replace.
            if(IconState.loading){

                replaceFragment(new LoadingFragment(), "loading", "Loading");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                        IconState.pickerMode = true;
                    }
                },3000);

            } else {
                replaceFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                IconState.pickerMode = true;
            }
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean closeApp = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                drawer.openDrawer() ;
                // true marks the up-arrow tap as handled after the drawer opens.
                closeApp = true;
                break;
            default:
                closeApp = super.onOptionsItemSelected(item);
                break;
        }
        return closeApp;
    }


    @Override
    public final void showIconDialog() {
        RequestDialogFragment dialog = new RequestDialogFragment();
        dialog.show(fragmentManager, "DIALOG_ICON");
        // Running the show transaction now creates the dialog, so the touch-outside setting
        // applies.
        fragmentManager.executePendingTransactions();
        // getDialog returns null if no Dialog was created, so the setting is applied only when one
        // exists.
        if (dialog.getDialog() != null)
        {
            dialog.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void sendRequestEmail(StringBuilder iconResourceList) {
        RequestDialogFragment requestDialog = (RequestDialogFragment) fragmentManager
                .findFragmentByTag("DIALOG_ICON");
        // The request dialog is closed before the mail chooser opens.
        if (requestDialog != null) {
            requestDialog.dialog.dismiss();
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The file is named after the device and release; for example, DEVICE "generic" and
        // RELEASE "9" give "generic-9.zip" in RequestFragment.zipDirectory.
        Uri contentUri = Uri.parse("file://" +  RequestFragment.zipDirectory + "/" + Build.DEVICE + "-"
                + Build.VERSION.RELEASE + ".zip");

        String[] email = {getString(R.string.app_email)};
        emailIntent.setType("application/zip");
        emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for " + getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, iconResourceList.toString());
        // NEW_TASK starts the chooser in its own task.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            // With no mail client, the failure is logged and a snackbar tells the user.
            Crashlytics.logException(ex);
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.system_no_email_client), Snackbar.LENGTH_LONG).show();
        }
    }
    public static void finishMainActivity(){
        // Finishes whichever activity onCreate stored last.
        currentActivity.finish();
    }
}
