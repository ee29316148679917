/*
 * Shows the images of Images.smileys in a grid; a tap shares the image and a long press offers
 * share or add to favorite. onCreateView loads the array and preferences and then calls
 * setAdapter, whose listeners record the touched position in imageSelected before calling
 * shareImage or showOptionDialog. shareImage writes the image to Downloads and opens a chooser;
 * addToFavorite appends its id to the favorites string shared with FragmentMessages and read by
 * GridViewSelectionActivity.
 */
package com.tech.chatsmileys;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import java.io.File;
import java.io.FileOutputStream;

public class FragmentSmileys extends Fragment {
	/**
	 * Last touched grid position; shareImage and addToFavorite read it as an index into
	 * imageArrayToBePopulated.
	 */
	int imageSelected;
	GridView gridView;
	GridViewCustomAdapter gridViewCustomeAdapter;
	View rootView;
	Images imageCollection;
	int[] imageArrayToBePopulated;
	AlertDialog optionDialog;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gridview_main, container, false);

		imageCollection = new Images();
		imageArrayToBePopulated = imageCollection.smileys;
		// Same preference file as FragmentMessages, so both fragments add to one favorites list.
		shfObject = getActivity().getSharedPreferences("FAVORITEIMAGES",
				Context.MODE_PRIVATE);
		shfEditorObject = shfObject.edit();
		setAdapter();
		PlusOneButton plusOneButton = (PlusOneButton) rootView
				.findViewById(R.id.plus_one_button);
		plusOneButton.initialize("https://market.android.com/details?id="
				+ getActivity().getPackageName(), 0);
		return rootView;
	}

	void setAdapter() {

		// Depends on rootView, so this runs only after the inflate in onCreateView.
		gridView = (GridView) rootView.findViewById(R.id.gridViewCustom);
		gridViewCustomeAdapter = new GridViewCustomAdapter(getActivity(),
				imageArrayToBePopulated);
		gridView.setAdapter(gridViewCustomeAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				imageSelected = position;
				shareImage();
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				imageSelected = position;

				showOptionDialog(position);

				// Consuming the long press keeps the click listener from also sharing the image.
				return true;
			}
		});
	}

	public void showOptionDialog(int position) {
		final CharSequence[] items = { " Share ", " Add to Favorite " };

		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle("Select the Action");
		// No row starts checked; item 0 is share and item 1 is favorite, matching the order of
		// items.
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							shareImage();
							break;
						case 1:
							addToFavorite();
							break;

						}
						// optionDialog is set by create() before show(), so it is non-null
						// whenever a row is clicked.
						optionDialog.dismiss();

					}
				});
		optionDialog = builder.create();
		optionDialog.show();

	}

	public void shareImage() {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				imageArrayToBePopulated[imageSelected]);
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		// Timestamped name in the public Downloads folder, so earlier shared files are not
		// overwritten.
		File file = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"share_image_" + System.currentTimeMillis() + ".png");
		// Ensures the folder exists before the stream is opened.
		file.getParentFile().mkdirs();
		// A failed write shows a toast and nothing is shared.
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			// Encodes as JPEG at quality 60, matching the image/jpeg type set on the intent.
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_LONG).show();
			return;
		}

		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	void addToFavorite() {
		// Ids are kept as decimal text with a trailing space each, like "12 34 "; an empty string
		// means no favorites.
		String favoriteImagesString = shfObject.getString("FAVORITE_IMAGES",
				"");
		if (favoriteImagesString.contains(imageArrayToBePopulated[imageSelected]
				+ "")) {
			Toast.makeText(getActivity(),
					"This Image is already present in Favorite",
					Toast.LENGTH_LONG).show();
		} else {
			// For id 56 and stored "12 34 " the result is "12 34 56 ".
			favoriteImagesString = favoriteImagesString
					+ imageArrayToBePopulated[imageSelected] + " ";
			shfEditorObject.putString("FAVORITE_IMAGES", favoriteImagesString);
			// Synchronous write, finished before the confirmation toast.
			shfEditorObject.commit();
			Toast.makeText(getActivity(), "Image added to Favorite",
					Toast.LENGTH_LONG).show();
		}
	}

}
