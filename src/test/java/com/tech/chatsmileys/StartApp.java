/*
 * Starts whichever activity the package manager names as launcher, lets its queued startup work
 * run, and prints the selected category, the fragment shown, and the grid's size and columns. It
 * then draws the window's whole view tree into a PNG. Native graphics mode makes the drawing
 * produce real pixels rather than empty bitmaps.
 */
package com.tech.chatsmileys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher would: `mvn test -Dtest=StartApp`. Prints what
 * the first screen shows and draws it into target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tech.chatsmileys");
		// The class comes from the launch intent rather than from a fixed name, so it reports
		// whatever the manifest chooses. asSubclass throws if that class is not an Activity.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();
		// Idling runs posted work such as the first fragment commit, so the lookups below find the
		// fragment and grid.
		shadowOf(Looper.getMainLooper()).idle();

		int category = activity.getActionBar().getSelectedNavigationIndex();
		String shown = activity.getFragmentManager().findFragmentById(android.R.id.content).getClass().getSimpleName();
		GridView grid = (GridView) activity.findViewById(R.id.gridViewCustom);
		System.out.println("Started " + start.getSimpleName() + ": category " + category + " (" + shown
				+ "), grid of " + grid.getAdapter().getCount() + " images in " + grid.getNumColumns() + " columns");

		View decor = activity.getWindow().getDecorView();
		// setup has already laid out the decor view, so its size sets the bitmap size. A zero
		// width or height would make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The path is relative to the working directory, so a target folder must exist there. PNG
		// is lossless and ignores the quality of 100.
		FileOutputStream out = new FileOutputStream("target/home.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Drew the screen, " + decor.getWidth() + "x" + decor.getHeight() + ", to target/home.png");
	}
}
