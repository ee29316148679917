/*
 * Shows one image set from Images in a grid and lets the user share or favorite a picture.
 * onCreateView inflates the layout, opens the FAVORITEIMAGES preferences and calls setAdapter,
 * which binds the array to the grid and wires the listeners. A tap goes straight to shareImage. A
 * long press opens a dialog that routes to shareImage or addToFavorite. Both read the
 * imageSelected position, which each listener stores first.
 */
package com.renmeza.smileys;

import com.tech.chatsmileys.*;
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
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import java.io.File;
import java.io.FileOutputStream;

public class FragmentMessages extends Fragment{

	View rootView; 

	GridView gridView;
	GridViewCustomAdapter gridViewCustomeAdapter;
	Images imageCollection;
	/**
	 * Drawable resource IDs in grid order; grid positions index straight into this array because
	 * the adapter is built from it.
	 */
	int[] imageArrayToBePopulated;
	AlertDialog optionDialog;
	/**
	 * Position of the last tapped or long-pressed cell; shareImage and addToFavorite take no
	 * argument and read this instead, so it must be set before either runs.
	 */
	int imageSelected;
	/**
	 * Preferences file also opened by FragmentSmileys and GridViewSelectionActivity; its
	 * FAVORITE_IMAGES key holds favorites as space-separated resource IDs.
	 */
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;
	
	Button btnHealthApp;

	// Shows the promotion button only when the app is not installed.
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(HomeActivity.app_installed){
				btnHealthApp.setVisibility(View.GONE);
			}else{
				btnHealthApp.setVisibility(View.VISIBLE);
			}

		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.gridview_main,
				container, false);
		imageCollection = new Images();

		imageArrayToBePopulated = imageCollection.qouteImages;
		shfObject = getActivity().getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE);
		shfEditorObject = shfObject.edit();
		// Must run after rootView and the image array are assigned, since setAdapter reads both.
		setAdapter();

		// Find the +1 button
		PlusOneButton mPlusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);

		// The URL to +1.
		String PLUS_ONE_URL = "https://market.android.com/details?id=" + getActivity().getPackageName();

		mPlusOneButton.initialize(PLUS_ONE_URL, 0);
		
		return rootView;

	}

	void setAdapter() {

		gridView = (GridView) rootView.findViewById(R.id.gridViewCustom);

		gridViewCustomeAdapter = new GridViewCustomAdapter(getActivity(),
				imageArrayToBePopulated);

		gridView.setAdapter(gridViewCustomeAdapter);
		// implementing onClickListener
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				imageSelected = position;
				shareImage();
			}
		});

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				imageSelected = position;
				showOptionDialog(position);
				// Returning true consumes the long press, so the plain click listener does not
				// also share the image.
				return true;
			}
		});

	}
	public void showOptionDialog(int position) {

		CharSequence[] items = { " Share ", " Add to Favorite " };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select the Action");

		// An argument of -1 preselects nothing, so the first tap fires onClick with the item
		// index: 0 shares and 1 adds to favorites.
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						switch (item) {
						case 0:
							shareImage();
							break;

						case 1:
							addToFavorite();
							break;

						default:
							break;

						}

						// optionDialog is assigned before show(), so it is set by the time any
						// choice can be tapped.
						optionDialog.dismiss();
					}

				});
		optionDialog = builder.create();
		optionDialog.show();

	}

	public void shareImage() {
		// Decodes the drawable behind the selected cell, using imageSelected as the index.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageArrayToBePopulated[imageSelected]);
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		
		/* File path to Save the Sharing Image */

		final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");   
		// Creates the public Downloads directory if absent so the stream below can open; the
		// millisecond timestamp gives each share its own file name.
		file.getParentFile().mkdirs(); 

		/* Saving the Sharing Image in Local SDCard */

		try {
			FileOutputStream out = new FileOutputStream(file);
			// Encodes JPEG at quality 60, matching the image/jpeg type set on the intent.
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_LONG).show();
			// Any failure to open or write the file shows a toast and returns before the chooser
			// starts.
			return;
		}
		// The chooser gets a file URI to the saved copy as EXTRA_STREAM.
		Uri bmpUri = Uri.fromFile(file);
		//start Sharing Intent
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	void addToFavorite(){

		// A missing key yields an empty string, so the first favorite starts a new list.
		String favoriteArrayString = shfObject.getString("FAVORITE_IMAGES", "");

		// The duplicate check is a substring search for the ID's decimal digits in the stored
		// text.
		if(favoriteArrayString.contains("" + imageArrayToBePopulated[imageSelected])){

			Toast.makeText(getActivity(), "This Image is already present in Favorite" , Toast.LENGTH_LONG).show();

		}else{

			// Appends the ID and a trailing space: stored "12 " plus ID 34 becomes "12 34 ".
			// GridViewSelectionActivity later splits this text on whitespace and parses each
			// token.
			favoriteArrayString = favoriteArrayString + imageArrayToBePopulated[imageSelected] + " ";
			shfEditorObject.putString("FAVORITE_IMAGES", favoriteArrayString);
			//commiting shared prefernces 
			shfEditorObject.commit();

			Toast.makeText(getActivity(), "Image added to Favorite" , Toast.LENGTH_LONG).show();

		}

	}
	


	
}
