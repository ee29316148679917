/*
 * Robolectric tests of the picker that answers an ACTION_GET_CONTENT request for images, reusing
 * HomeActivityTest's helpers to choose a category and tap a cell. Before each test, setup checks
 * that the package manager routes such an intent to GridViewSelectionActivity and then builds the
 * activity with it. The tests cover a tap returning a written JPEG as the result, the picker
 * staying open with a toast when the file cannot be written, and the favourites category switching
 * from its empty text to a grid once favourites are stored.
 */
package com.tech.chatsmileys;

import static com.tech.chatsmileys.HomeActivityTest.choose;
import static com.tech.chatsmileys.HomeActivityTest.grid;
import static com.tech.chatsmileys.HomeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridViewSelectionActivityTest {

	Activity picker;
	Images images = new Images();

	@Before
	public void startFromAnotherApp() {
		Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		// resolveActivity gives null when nothing handles the intent, so a missing intent filter
		// fails here before any test body runs.
		assertEquals(GridViewSelectionActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(getContent, 0).activityInfo.name);
		picker = Robolectric.buildActivity(GridViewSelectionActivity.class, getContent).setup().get();
	}

	@Test
	public void tapReturnsTheImageFileAndFinishes() throws Exception {
		choose(picker, 1);
		tap(picker, 2);
		assertTrue(picker.isFinishing());
		// The result must be RESULT_OK together with finishing. The returned URI points to a JPEG
		// of the tapped image, here the third message image.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		HomeActivityTest.assertJpegOf(shadowOf(picker).getResultIntent().getData(), images.qouteImages[2]);
	}

	@Test
	public void tapThatCannotWriteTheFileStaysOpenWithAToast() throws Exception {
		HomeActivityTest.blockDownloads();
		tap(picker, 0);
		assertFalse(picker.isFinishing());
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favoriteCategoryShowsEmptyTextThenStoredFavorites() {
		choose(picker, 5);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.textViewNoFavorite).getVisibility());
		assertEquals(View.GONE, grid(picker).getVisibility());

		// Favourites are written straight into storage as ids, each followed by one space,
		// bypassing any add-to-favourite action.
		picker.getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE).edit()
				.putString("FAVORITE_IMAGES", images.love[0] + " " + images.flowers[2] + " ").commit();
		// Leaving the category and choosing it again makes the favourites screen read the stored
		// string anew. The stored order is kept, so flowers[2] is item 1.
		choose(picker, 0);
		choose(picker, 5);
		assertEquals(View.VISIBLE, grid(picker).getVisibility());
		assertEquals(2, grid(picker).getAdapter().getCount());
		assertEquals(images.flowers[2], grid(picker).getAdapter().getItem(1));
	}
}
