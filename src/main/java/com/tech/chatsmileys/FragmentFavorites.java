/*
 * Shows the images saved as favorites by the other grids and lets the user preview, share or
 * remove them. onCreateView calls getFavoriteImages, which either parses the space-separated
 * resource ids from the FAVORITEIMAGES preferences into imageArrayToBePopulated or sets
 * isFavoriteEmpty. Depending on the result, it shows the grid with its listeners or hides it
 * behind an empty-state text. Taps and long presses store the cell position in imageSelected and
 * open a preview or an action dialog. Sharing writes a JPEG into Downloads and opens a chooser,
 * while removeFromFavorite rewrites the stored string and repeats the load-and-show step so the
 * grid matches the store.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

public class FragmentFavorites extends Fragment {

	GridViewCustomAdapter gridViewCustomeAdapter;
	GridView gridView;
	Images imageCollection;
	View rootView;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;	
	int[] imageArrayToBePopulated;
	AlertDialog optionDialog;
	TextView textViewFavoriteEmpty;
	/**
	 * Set only by getFavoriteImages; when it is true, imageArrayToBePopulated is null and
	 * setAdapter is not called.
	 */
	boolean isFavoriteEmpty;
	/**
	 * Grid position of the last tapped or long-pressed cell; both click handlers set it before the
	 * share and remove actions read it.
	 */
	int imageSelected;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.gridview_main_two_columns,container,false);
		
		imageCollection = new Images();
		
		shfObject = getActivity().getSharedPreferences("FAVORITEIMAGES",Context.MODE_PRIVATE);
		shfEditorObject = shfObject.edit();

		// Looked up once here rather than in setAdapter, because setAdapter runs again after each
		// removal and relies on this reference.
		gridView = (GridView)rootView.findViewById(R.id.gridViewCustom);
		textViewFavoriteEmpty = (TextView)rootView.findViewById(R.id.textViewNoFavorite);
		// Must run before the visibility choice below, since it decides isFavoriteEmpty.
		getFavoriteImages();
		if(isFavoriteEmpty){
			gridView.setVisibility(View.GONE);
			textViewFavoriteEmpty.setVisibility(View.VISIBLE);
		}else{
			gridView.setVisibility(View.VISIBLE);
			textViewFavoriteEmpty.setVisibility(View.GONE);
			setAdapter();
		}
		
		// Find the plusone button and initialize it with the URL we want to +1
		PlusOneButton mPlusOneButton = (PlusOneButton)rootView.findViewById(R.id.plus_one_button);
		final String urlToPlusOne = "https://market.android.com/details?id=" + getActivity().getPackageName();
		mPlusOneButton.initialize(urlToPlusOne, 0);
		
		return rootView;
	}

	void getFavoriteImages() {
		String favoriteImageStr = shfObject.getString("FAVORITE_IMAGES", "");
		// The trim covers a store left holding only spaces after removals. For example, "101 "
		// with 101 removed becomes " ", which counts as empty.
		if(favoriteImageStr.trim().equals("")){
			isFavoriteEmpty = true;
			imageArrayToBePopulated = null;
		}else{
			isFavoriteEmpty = false;
			// The default delimiters are whitespace, so runs of spaces left by removals yield no
			// empty tokens: " 205 " gives one token and the array {205}.
			StringTokenizer st = new StringTokenizer(favoriteImageStr);
			int count = st.countTokens();
			// The array is sized from countTokens before any token is consumed, so the loop fills
			// exactly that many slots.
			imageArrayToBePopulated = new int[count];
			int i = 0;
			while(st.hasMoreTokens())
				imageArrayToBePopulated[i++] = Integer.parseInt(st.nextToken());
		}
	}

	void setAdapter() {
		// A new adapter is built from the freshly parsed array on every call, replacing any
		// previous one along with its listeners.
		gridViewCustomeAdapter = new GridViewCustomAdapter(getActivity(),imageArrayToBePopulated);
		gridView.setAdapter(gridViewCustomeAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				imageSelected = position;
				showBigImage();
			}
		});

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long id) {
				imageSelected = position;
				showOptionDialog(position);
				// Consuming the long press keeps the tap listener from also opening the preview.
				return true;
			}
		});
	}

	void showBigImage() {
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		View view=getActivity().getLayoutInflater().inflate(R.layout.bigimage, null);
		ImageView iv=(ImageView)view.findViewById(R.id.imageViewBigImage);
		iv.setImageResource(imageArrayToBePopulated[imageSelected]);
		builder.setView(view)
		.setPositiveButton("Share", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareImage();
			}
		})
		.setNegativeButton("Remove from Favorite", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeFromFavorite();
			}
		});
		builder.create().show();
	}

	public void showOptionDialog(int position) {
		CharSequence[] options={" Share "," Remove from Favorite "};
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setTitle("Select the Action");
		// No item is preselected; picking one runs share (0) or remove (1) immediately, then the
		// stored dialog is dismissed.
		builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int choice) {
				switch (choice) {
				case 0:
					shareImage();
					break;
				case 1:
					removeFromFavorite();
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
		// Same sharing steps as the other image grids: a uniquely named JPEG in Downloads, and no
		// chooser if writing fails.
		File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"share_image_"+System.currentTimeMillis()+".png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out=new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_LONG).show();
			return;
		}
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(share, "Share Image"));
	}

	void removeFromFavorite() {
		String favoriteImageStr = shfObject.getString("FAVORITE_IMAGES", "");			//retrieve the prev saved str of favorite image
		// The id is read from the current array before getFavoriteImages replaces it. Only its
		// digits are removed and its trailing space stays, so "101 205 " minus 101 becomes " 205
		// ".
		favoriteImageStr = favoriteImageStr.replace(""+imageArrayToBePopulated[imageSelected], "");
		shfEditorObject.putString("FAVORITE_IMAGES", favoriteImageStr);					//put the updated string in preference
		shfEditorObject.commit();														//commit 
		Toast.makeText(getActivity(), "Image removed from Favorite", Toast.LENGTH_LONG).show();
		
		// Reload and re-show: if the last favorite was removed, the grid is hidden and the empty
		// text shown; otherwise a new adapter replaces the old one.
		getFavoriteImages();
		if(isFavoriteEmpty){
			gridView.setVisibility(View.GONE);
			textViewFavoriteEmpty.setVisibility(View.VISIBLE);
		}else{
			gridView.setVisibility(View.VISIBLE);
			textViewFavoriteEmpty.setVisibility(View.GONE);
			setAdapter();
		}
	}
}
