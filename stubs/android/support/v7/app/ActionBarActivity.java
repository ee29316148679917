/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity (appcompat-v7,
 * which Maven Central does not serve). It has only what this app calls and hands the action bar
 * on to the framework's own, which does the real work.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

	private ActionBar supportActionBar;

	public ActionBar getSupportActionBar() {
		// Wraps the framework action bar, unlike appcompat, which supplies its own.
		if (supportActionBar == null && getActionBar() != null) {
			supportActionBar = new ActionBar(getActionBar());
		}
		return supportActionBar;
	}
}
