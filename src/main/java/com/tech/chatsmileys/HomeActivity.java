/*
 * Sets up the launcher screen's action bar as a dropdown of six categories and puts the matching
 * fragment in the content area each time an entry is chosen. onCreate builds the entries from the
 * parallel title and icon arrays and passes them to TitleNavigationAdapter. It registers this
 * activity as the listener, so a dropdown position indexes straight into the switch in
 * onNavigationItemSelected.
 */
package com.tech.chatsmileys;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

/**
 * The launcher: the action bar's dropdown chooses the category whose fragment fills the screen.
 */
public class HomeActivity extends ActionBarActivity implements ActionBar.OnNavigationListener {

	// Read by the messages screen's handler to hide its promotion button.
	public static boolean app_installed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// Same categories, order and icons as the picker's dropdown.
		String[] titles = { "Smileys      ", "Messages", "Love Smileys", "Day Messages", "Flowers", "Favorite" };
		int[] icons = { R.drawable.icon_smiley, R.drawable.icon_message, R.drawable.icon_love,
				R.drawable.icon_daywishes, R.drawable.icon_flower, R.drawable.icon_favorite };
		ArrayList<SpinnerNavItem> navSpinner = new ArrayList<SpinnerNavItem>();
		// The loop is bounded by titles alone, so icons must hold at least as many entries, one
		// per title at the same index.
		for (int i = 0; i < titles.length; i++) {
			navSpinner.add(new SpinnerNavItem(titles[i], icons[i]));
		}
		actionBar.setListNavigationCallbacks(new TitleNavigationAdapter(getApplicationContext(), navSpinner), this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		Fragment fragment;
		// Position 0, and any position outside 1 to 5, falls to the default, the smileys grid. For
		// example, position 3 gives FragmentDayWishes.
		switch (itemPosition) {
		case 1:
			fragment = new FragmentMessages();
			break;
		case 2:
			fragment = new FragmentLoveSmileys();
			break;
		case 3:
			fragment = new FragmentDayWishes();
			break;
		case 4:
			fragment = new FragmentFlowers();
			break;
		case 5:
			fragment = new FragmentFavorites();
			break;
		default:
			fragment = new FragmentSmileys();
		}
		// replace removes whichever fragment held the content area, so switching categories leaves
		// only one fragment there.
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		return true;
	}
}
