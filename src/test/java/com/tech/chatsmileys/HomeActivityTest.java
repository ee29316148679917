/*
 * Robolectric tests that start the app from its launch intent and drive HomeActivity as a user
 * would: choosing categories in the action bar dropdown, tapping or long-pressing grid cells, and
 * answering dialogs. They then check shares, toasts and the stored favourites. The static helpers
 * choose, grid, tap, blockDownloads and assertJpegOf are also used by the picker's tests. Each
 * helper that triggers work idles the main looper afterwards, so fragment commits and posted work
 * finish before anything is asserted.
 */
package com.tech.chatsmileys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	Activity activity;
	Images images = new Images();

	@Before
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tech.chatsmileys");
		// Fails if the manifest's launcher entry names any activity other than HomeActivity.
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
	}

	/** Chooses a category through the action bar's dropdown and returns the fragment it shows. */
	static Fragment choose(Activity activity, int category) {
		// The selection reaches HomeActivity's listener, which commits a fragment replacement.
		// That commit runs later, hence the idle before the lookup.
		activity.getActionBar().setSelectedNavigationItem(category);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	static GridView grid(Activity activity) {
		return (GridView) activity.findViewById(R.id.gridViewCustom);
	}

	static void tap(Activity activity, int position) {
		GridView grid = grid(activity);
		// A fresh cell from getView with no convertView serves as the clicked view. The id passed
		// equals the position, matching what the adapters' getItemId returns.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void longPressAndPick(int position, int option) {
		GridView grid = grid(activity);
		// The listener is called directly with a null view instead of a simulated touch.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		// Picks an entry in the options dialog the long press opened. In these tests option 0
		// shares, and option 1 adds to favourites, or removes from them on the favourites screen.
		ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pressBigImageButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String favorites() {
		// The stored string holds ids, each followed by one space, and a missing key reads as
		// empty.
		return activity.getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE).getString("FAVORITE_IMAGES", "");
	}

	/** Asserts that the file behind the URI holds a JPEG of the image. */
	static void assertJpegOf(Uri uri, int imageId) throws Exception {
		File file = new File(uri.getPath());
		assertEquals("file", uri.getScheme());
		FileInputStream in = new FileInputStream(file);
		// 0xFF then 0xD8 is the JPEG start-of-image marker, so the file must be JPEG, not just any
		// decodable image.
		assertEquals(0xFF, in.read());
		assertEquals(0xD8, in.read());
		in.close();
		Bitmap shared = BitmapFactory.decodeFile(file.getPath());
		Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), imageId);
		// Only the centre pixels are compared, so the shared file may differ in size from the
		// resource as long as its middle colour matches.
		int expected = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
		int actual = shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2);
		// JPEG is lossy: each colour channel is to stay close to the image's.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals((expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 8);
		}
	}

	/** Points the Downloads folder at /proc, where no file can be created, as on storage that can't be written. */
	static void blockDownloads() throws Exception {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// File.delete returns true only for an existing, empty folder, so this also asserts the
		// folder was there and empty.
		assertTrue(downloads.delete());
		Files.createSymbolicLink(downloads.toPath(), Paths.get("/proc"));
	}

	void assertSharedChooserFor(int imageId) throws Exception {
		// getNextStartedActivity removes the oldest started intent, so successive calls check
		// successive shares.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertJpegOf((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), imageId);
	}

	@Test
	public void opensOnSmileysAndTheDropdownShowsEachCategory() {
		assertEquals(FragmentSmileys.class, activity.getFragmentManager().findFragmentById(android.R.id.content).getClass());
		assertEquals(images.smileys.length, grid(activity).getAdapter().getCount());
		assertEquals(3, grid(activity).getNumColumns());

		Class<?>[] fragments = { FragmentMessages.class, FragmentLoveSmileys.class, FragmentDayWishes.class, FragmentFlowers.class };
		int[][] shown = { images.qouteImages, images.love, images.morning, images.flowers };
		int[] columns = { 3, 2, 2, 3 };
		// Positions 1 to 4 map to four image arrays with column counts 3, 2, 2 and 3. Checking the
		// last item's id confirms each grid holds its whole array in order.
		for (int i = 0; i < fragments.length; i++) {
			assertEquals(fragments[i], choose(activity, i + 1).getClass());
			assertEquals(shown[i].length, grid(activity).getAdapter().getCount());
			assertEquals(shown[i][shown[i].length - 1], grid(activity).getAdapter().getItem(shown[i].length - 1));
			assertEquals(columns[i], grid(activity).getNumColumns());
		}
		assertEquals(FragmentFavorites.class, choose(activity, 5).getClass());
	}

	@Test
	public void thumbnailsAreScaledDownFromTheImage() {
		GridView grid = grid(activity);
		ImageView cell = (ImageView) grid.getAdapter().getView(1, null, grid);
		Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
		Bitmap image = BitmapFactory.decodeResource(activity.getResources(), images.smileys[1]);
		// Decoding near THUMBNAIL_SIZE must give a narrower bitmap than decoding the full
		// resource.
		assertTrue(thumbnail.getWidth() + " < " + image.getWidth(), thumbnail.getWidth() < image.getWidth());
	}

	@Test
	public void tapAndDialogShareWriteTheImageAsJpeg() throws Exception {
		tap(activity, 2);
		assertSharedChooserFor(images.smileys[2]);

		choose(activity, 1);
		longPressAndPick(0, 0);
		assertSharedChooserFor(images.qouteImages[0]);
	}

	@Test
	public void shareThatCannotWriteTheFileShowsAToastAndNoChooser() throws Exception {
		blockDownloads();
		activity.getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE).edit().putString("FAVORITE_IMAGES", images.love[0] + " ").commit();
		// One favourite is stored first so that category 5 also has a cell to tap. Toasts are
		// reset so that each pass reads only its own toast.
		for (int category = 0; category <= 5; category++) {
			ShadowToast.reset();
			choose(activity, category);
			tap(activity, 0);
			// In categories 2, 3 and 5 a tap opens a big-image dialog, and its positive button is
			// what shares.
			if (category == 2 || category == 3 || category == 5) {
				pressBigImageButton(AlertDialog.BUTTON_POSITIVE);
			}
			assertNull("category " + category, shadowOf(activity).getNextStartedActivity());
			assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void addToFavoriteOnceFromLongPress() {
		choose(activity, 4);
		longPressAndPick(1, 1);
		// The first add stores the id with its trailing space. The second add leaves the string
		// unchanged and shows a different toast.
		assertEquals(images.flowers[1] + " ", favorites());
		assertEquals("Image added to Favorite", ShadowToast.getTextOfLatestToast());

		longPressAndPick(1, 1);
		assertEquals(images.flowers[1] + " ", favorites());
		assertEquals("This Image is already present in Favorite", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapInLoveSmileysShowsTheBigImageThatAddsToFavorite() {
		choose(activity, 2);
		tap(activity, 1);
		ImageView big = (ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageViewBigImage);
		assertEquals(images.love[1], shadowOf(big.getDrawable()).getCreatedFromResId());

		// Here the negative button of the big-image dialog adds the image to favourites; on the
		// favourites screen below, the same button removes it.
		pressBigImageButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(images.love[1] + " ", favorites());
	}

	@Test
	public void favoriteScreenShowsAddedImagesAndEmptiesOnRemoval() {
		choose(activity, 5);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoFavorite).getVisibility());
		assertEquals(View.GONE, grid(activity).getVisibility());

		choose(activity, 0);
		longPressAndPick(0, 1);
		choose(activity, 3);
		longPressAndPick(2, 1);
		choose(activity, 5);
		assertEquals(View.VISIBLE, grid(activity).getVisibility());
		assertEquals(2, grid(activity).getAdapter().getCount());
		assertEquals(images.smileys[0], grid(activity).getAdapter().getItem(0));
		assertEquals(images.morning[2], grid(activity).getAdapter().getItem(1));

		// Removing the first favourite shifts the remaining one into position 0.
		longPressAndPick(0, 1);
		assertEquals(1, grid(activity).getAdapter().getCount());
		assertEquals(images.morning[2], grid(activity).getAdapter().getItem(0));

		tap(activity, 0);
		pressBigImageButton(AlertDialog.BUTTON_NEGATIVE);
		// trim allows for a separator left behind once the last id is removed.
		assertEquals("", favorites().trim());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoFavorite).getVisibility());
		assertEquals(View.GONE, grid(activity).getVisibility());
	}
}
