/*
 * Shows a detail screen for one launcher, chosen by the name passed in the starting intent, and
 * lets the user apply it or get it. onCreate finds that name across parallel resource arrays by
 * index. It tints the toolbar and system bars in that launcher's color and feeds its info cards to
 * a RecyclerView. The floating button then applies the launcher, shows a dialog, or opens its
 * store page. An offset listener keeps the collapsed flag current, and both the home button and
 * back read that flag so a scrolled bar is expanded before the activity finishes after its
 * transition.
 */
package pixel.circle.launcher.icons;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

import pixel.circle.launcher.icons.fragment.adapters.CardAdapter;
import pixel.circle.launcher.icons.fragment.adapters.InfoCard;
import pixel.circle.launcher.icons.util.AppUtils;
import pixel.circle.launcher.icons.util.ThemeUtils;

public class ApplyActivity extends AppCompatActivity {

	ImageView backdropImage;

	RecyclerView recyclerView;

	FloatingActionButton fab;
	CollapsingToolbarLayout collapsingToolbar;
	AppBarLayout appBar;
	/**
	 * Written only by the offset listener added in onCreate, and read by the home and back
	 * handlers; true while the app bar is scrolled up by any amount.
	 */
	Boolean collapsed;
	/**
	 * Gets five cards for each title that matches launcherName, then is copied into the adapter.
	 */
	final ArrayList<InfoCard> cards = new ArrayList<InfoCard>();
	private String launcherName;
	/**
	 * Set only when a title matches; otherwise it stays null.
	 */
	private String packageName;
	private Boolean installed;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);

		final Intent intent = getIntent();
		launcherName = intent.getStringExtra("extra_name");
		// Defaults to false when the extra is absent; this flag, not the live install check below,
		// picks what the button does.
		installed = intent.getBooleanExtra("extra_installed", false);

		backdropImage = (ImageView) findViewById(R.id.backdrop);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Before Lollipop the status bar is made translucent and tinted through
		// SystemBarTintManager, so the collapsing toolbar can draw behind it.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(winParams);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
		}

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		appBar = (AppBarLayout) findViewById(R.id.appbar);

		appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// The offset is 0 when the bar is fully expanded and negative as it scrolls up, so
				// -120 gives true and 0 gives false.
				collapsed = verticalOffset < 0;
			}
		});

		collapsingToolbar.setTitle(launcherName);

		final String[] titles = getResources().getStringArray(R.array.launcher_titles);
		final String[] packages = getResources().getStringArray(R.array.launcher_packages);
		final TypedArray colors = getResources().obtainTypedArray(R.array.launcher_colors);
		final String[] about = getResources().getStringArray(R.array.launcher_about);
		final String[] helpIcons = getResources().getStringArray(R.array.launcher_help_icons);
		final String[] helpWallpaper = getResources().getStringArray(R.array.launcher_help_wallpaper);
		final String[] helpFolders = getResources().getStringArray(R.array.launcher_help_folders);

		final TypedArray icons = getResources().obtainTypedArray(R.array.launcher_icons);
		fab = (FloatingActionButton) findViewById(R.id.fab1);

		// The arrays are parallel: if launcherName equals titles[3], index 3 is used for the
		// package, color, icon, about text and each help text. With no match nothing below runs
		// and the list stays empty; a title listed twice adds ten cards, and the later match's
		// package and color win.
		for (int i = 0; i < titles.length; i++) {
			if (launcherName.equals(titles[i])) {
				packageName = packages[i];
				// Yields -1 when the entry at i is not a resource.
				int backdrop = icons.getResourceId(i, -1);

				backdropImage.setImageResource(backdrop);
				int color = colors.getColor(i, Color.TRANSPARENT);
				collapsingToolbar.setBackgroundColor(color);
				// Pre-Lollipop, a new tint manager has its fields set directly to color both bars;
				// from Lollipop on, the window colors them, which needs translucency cleared and
				// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
					SystemBarTintManager tintManager = new SystemBarTintManager(this);
					tintManager.setStatusBarTintEnabled(true);
					tintManager.navBarAvailable = true;
					if (tintManager.navBarTintEnabled) {
						tintManager.navBarTintView.setVisibility(View.VISIBLE);
					}
					if (tintManager.statusBarTintEnabled) {
						tintManager.statusBarTintView.setBackgroundColor(color);
					}
					if (tintManager.navBarTintEnabled) {
						tintManager.navBarTintView.setBackgroundColor(color);
					}
				} else {
					Window window = getWindow();
					// clear FLAG_TRANSLUCENT_STATUS flag:
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(color);
					window.setNavigationBarColor(color);
				}
				// Gives the collapsed toolbar the same color as the expanded header.
				collapsingToolbar.setContentScrimColor(color);

				final InfoCard card;
				// The live install state, compared against the installed string resource, picks
				// the button icon and the text of the first card.
				if (AppUtils.getInstallState(this, packages[i]).equals(getString(R.string.installed))) {
					fab.setImageResource(R.drawable.app_ic_drawer_apply);
					card = new InfoCard(getResources().getString(R.string.launcher_installed),
							getResources().getString(R.string.launcher_installed_note));
				} else {
					fab.setImageResource(R.drawable.app_fab_download);
					card = new InfoCard(getResources().getString(R.string.launcher_notinstalled),
							getResources().getString(R.string.launcher_notinstalled_note));
				}
				cards.add(card);

				// The remaining four cards always follow in this fixed order: about, icons help,
				// wallpaper help, folders help.
				final InfoCard card2 = new InfoCard(getString(R.string.launcher_card_title2),
						about[i]);
				cards.add(card2);
				final InfoCard card3 = new InfoCard(getString(R.string.launcher_card_title3),
						helpIcons[i]);
				cards.add(card3);
				final InfoCard card4 = new InfoCard(getString(R.string.launcher_card_title4),
						helpWallpaper[i]);
				cards.add(card4);
				final InfoCard card5 = new InfoCard(getString(R.string.launcher_card_title5),
						helpFolders[i]);
				cards.add(card5);

			}
		}
		recyclerView.setHasFixedSize(true);

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		CardAdapter adapter = new CardAdapter(this);
		// Clearing first leaves the adapter holding exactly the cards built above.
		adapter.items.clear();
		adapter.items.addAll(cards);
		adapter.notifyDataSetChanged();

		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());


		// Released once the loop is done, since it was their last use.
		icons.recycle();
		colors.recycle();

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (installed) {
					AppUtils.applyLauncher(ApplyActivity.this, launcherName);
				} else if (launcherName.equals(getString(R.string.launcher_cm12))) {
					new MaterialDialog.Builder(ApplyActivity.this)
							.a(getString(R.string.launcher_na)).b()
							.e(ThemeUtils.getThemeMode(ApplyActivity.this) == 0 ? Theme.LIGHT : Theme.DARK).c(R.string.okay)
							.a(new MaterialDialog.ButtonCallback() {
								@Override
								public final void b(MaterialDialog dialog) {
									dialog.dismiss();
								}
							})
							.e().show();
				} else {

					// Logs a "Download"/"launcher" event labelled with the launcher name before
					// opening the store.
					Analytics.getInstance().getTracker(Analytics.AnalyticsScope.APP)
							.send(new HitBuilders.EventBuilder("Download", "launcher")
									.setLabel(launcherName)
									.build());

					// The store page is found by appending packageName to the details URL, so
					// package p opens details?id=p.
					final Intent intent = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(
									"https://play.google.com/store/apps/details?id=" + packageName));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// When the bar is scrolled, it first expands with animation and leaves only once
				// the offset reaches 0. Each press while collapsed adds a listener that acts once.
				if (collapsed) {
					appBar.setExpanded(true, true);
					appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
						@Override
						public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
							if (verticalOffset == 0) {
								appBarLayout.removeOnOffsetChangedListener(this);
								ActivityCompat.finishAfterTransition(ApplyActivity.this);
							}
						}
					});
				} else {
					// This calls AppCompatActivity's back handling, not the override below; if it
					// throws IllegalStateException, the error is logged to Crashlytics and the
					// activity is finished directly.
					try {
						super.onBackPressed();
					} catch (IllegalStateException e) {
						Crashlytics.logException(e);
						finish();
					}
				}
				return true;
			default:
				// Any other menu item goes to the default handling.
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Same two-step exit as home: while collapsed, the bar expands with animation, and a
		// one-shot listener finishes once the offset is 0. It removes itself first, so later
		// offset changes cannot finish the activity again.
		if (collapsed) {
			appBar.setExpanded(true, true);
			appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
				@Override
				public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
					if (verticalOffset == 0) {
						appBarLayout.removeOnOffsetChangedListener(this);
						ActivityCompat.finishAfterTransition(ApplyActivity.this);
					}
				}
			});
		} else {
			// With the bar already expanded, finishing starts at once, with the return transition
			// where the platform supports it.
			ActivityCompat.finishAfterTransition(this);
		}
	}
}
