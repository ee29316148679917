/*
 * Shows the `flowers` array of Images in the gridview_main layout. A tap shares an image directly
 * without a preview, while a long press opens a dialog offering share or add to favorites.
 * setAdapter records the cell position in imageSelected before either action runs, and shareImage
 * and addToFavorite both index the array with it. Sharing writes a JPEG into the public Downloads
 * folder and opens a chooser. Favoriting appends the resource id to the space-separated string
 * that FragmentFavorites reads from the FAVORITEIMAGES preferences.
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

public class FragmentFlowers extends Fragment {

	GridViewCustomAdapter gridViewCustomeAdapter;
	GridView gridView;
	View rootView;
	Images imageCollection;
	
	/**
	 * Grid position of the last touched cell, set by both click handlers before any action reads
	 * it.
	 */
	int imageSelected;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;	
	
	/**
	 * Kept as a field so the item listener, which is created before the dialog, can dismiss it
	 * afterwards.
	 */
	AlertDialog optionDialog;
	int[] imageArrayToBePopulated;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.gridview_main,container,false);
		
		imageCollection = new Images();
		
		imageArrayToBePopulated = imageCollection.flowers;

		shfObject = getActivity().getSharedPreferences("FAVORITEIMAGES",Context.MODE_PRIVATE);
		shfEditorObject = shfObject.edit();
		
		setAdapter();
		// Find the plusone button and initialize it with the URL we want to +1
		PlusOneButton mPlusOneButton = (PlusOneButton)rootView.findViewById(R.id.plus_one_button);
		final String urlToPlusOne = "https://market.android.com/details?id=" + getActivity().getPackageName();
		mPlusOneButton.initialize(urlToPlusOne, 0);
		return rootView;
	}

	void setAdapter() {
		gridView = (GridView)rootView.findViewById(R.id.gridViewCustom);
		// The handlers index the same array the adapter displays, so a grid position is a direct
		// array index.
		gridViewCustomeAdapter = new GridViewCustomAdapter(getActivity(), imageArrayToBePopulated);
		gridView.setAdapter(gridViewCustomeAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				imageSelected = position;
				// Unlike the other image grids, a tap goes straight to sharing and no preview
				// dialog is shown.
				shareImage();
			}
		});
		
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long id) {
				imageSelected = position;
				showOptionDialog(position);
				// Returning true consumes the long press, so the tap listener does not also start
				// a share.
				return true;
			}
		});
	}

	public void showOptionDialog(int position) {
		CharSequence[] options={" Share "," Add to Favorite "};
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setTitle("Select the Action");
		// -1 means nothing is preselected; choosing item 0 shares and item 1 adds to favorites,
		// after which the dialog is dismissed.
		builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int choice) {
				switch (choice) {
				case 0:
					shareImage();
					break;
				case 1:
					addToFavorite();
					break;
				}
				optionDialog.dismiss();
			}
		});
		optionDialog=builder.create();
		optionDialog.show();
	}

	public void shareImage(){
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), imageArrayToBePopulated[imageSelected]);
		Intent share=new Intent(Intent.ACTION_SEND);	// Share intent
		share.setType("image/jpeg");
		// A millisecond timestamp keeps each shared file distinct, and mkdirs creates Downloads if
		// it is absent.
		File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"share_image_"+System.currentTimeMillis()+".png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out=new FileOutputStream(file);
			// The image is re-encoded as a JPEG at quality 60 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.close();
		} catch (Exception e) {
			// If saving fails the method stops after the toast, so no share is attempted with a
			// bad file.
			Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_LONG).show();
			return;
		}
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(share, "Share Image"));
	}

	void addToFavorite() {
		String favoriteImageStr = shfObject.getString("FAVORITE_IMAGES", "");			//retrieve the prev saved str of favorite image
		if(favoriteImageStr.contains(""+imageArrayToBePopulated[imageSelected])){	//check if that image taped is already in preference str
			Toast.makeText(getActivity(), "This Image is already present in Favorite", Toast.LENGTH_LONG).show();
		}else{
			// Ids are stored one after another, each followed by a space, for example "101 205 ",
			// which is the format FragmentFavorites tokenizes.
			favoriteImageStr = favoriteImageStr + imageArrayToBePopulated[imageSelected] + " ";		//append the new image to that prev str of images
			shfEditorObject.putString("FAVORITE_IMAGES", favoriteImageStr);					//put this appended string in preference
			// commit writes synchronously, so the favorites screen sees the entry the next time it
			// loads.
			shfEditorObject.commit();														//commit 
			Toast.makeText(getActivity(), "Image added to Favorite", Toast.LENGTH_LONG).show();
		}
	}
}
