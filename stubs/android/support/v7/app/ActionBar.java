/*
 * Stand-in for the support library's android.support.v7.app.ActionBar (appcompat-v7, which Maven
 * Central does not serve): the members this app calls, handed on to the framework's
 * android.app.ActionBar.
 */
package android.support.v7.app;

import android.widget.SpinnerAdapter;

public class ActionBar {

	public static final int NAVIGATION_MODE_LIST = android.app.ActionBar.NAVIGATION_MODE_LIST;

	public interface OnNavigationListener {
		boolean onNavigationItemSelected(int itemPosition, long itemId);
	}

	private final android.app.ActionBar frameworkActionBar;

	/**
	 * Concrete and package-private here, while appcompat's ActionBar is abstract.
	 */
	ActionBar(android.app.ActionBar frameworkActionBar) {
		this.frameworkActionBar = frameworkActionBar;
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		frameworkActionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setNavigationMode(int mode) {
		frameworkActionBar.setNavigationMode(mode);
	}

	public void setListNavigationCallbacks(SpinnerAdapter adapter, final OnNavigationListener callback) {
		frameworkActionBar.setListNavigationCallbacks(adapter, new android.app.ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				return callback.onNavigationItemSelected(itemPosition, itemId);
			}
		});
	}
}
