/*
 * Shows the images of Images.qouteImages in a grid and lets the user share one or save it as a
 * favorite. onCreateView loads the array and the preferences, then setAdapter wires a tap to
 * shareImage and a long press to showOptionDialog, which calls shareImage or addToFavorite. Both
 * paths read imageSelected, which each listener sets to the touched position before calling on, so
 * it names the last item touched. Favorites go to the same preference file and key that
 * FragmentSmileys and GridViewSelectionActivity use.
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

public class FragmentMessages extends Fragment
{
	/**
	 * Grid position of the last tapped or long-pressed item, used as an index into
	 * imageArrayToBePopulated by shareImage and addToFavorite.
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
	Button btnHealthApp;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		 rootView = inflater.inflate(R.layout.gridview_main, container, false);
		 imageCollection = new Images(); 
		 imageArrayToBePopulated=imageCollection.qouteImages;
		 // The same file name is opened by FragmentSmileys and GridViewSelectionActivity, so
		 // favorites saved here appear in the activity's Favorite list.
		 shfObject=getActivity().getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE);
		 shfEditorObject=shfObject.edit();
		 setAdapter();
		 
		 PlusOneButton plusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);
		 // The +1 target is built from the running package name, so it follows whatever package
		 // this build is installed under.
		 plusOneButton.initialize("https://market.android.com/details?id="+ getActivity().getPackageName(), 0);

		return rootView;
	}
	void setAdapter()
	{ 
		 
		 // rootView must already be inflated, so setAdapter only works once onCreateView has
		 // assigned it.
		 gridView = (GridView) rootView.findViewById(R.id.gridViewCustom);
		 gridViewCustomeAdapter = new GridViewCustomAdapter(getActivity(), imageArrayToBePopulated);
		 gridView.setAdapter(gridViewCustomeAdapter);
		 
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {				
				imageSelected=position;
				shareImage();
				}
			});
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int position, long id) {
					imageSelected=position;
					showOptionDialog(position);
					// Returning true consumes the long press, so the plain click listener does not
					// also fire and start a share.
					return true;
				}
			});
	}
	
	public void showOptionDialog(int position) 
	{
		final CharSequence[] items = {" Share "," Add to Favorite "};
	      
		  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		  builder.setTitle("Select the Action");
		  // -1 leaves no row pre-checked; the index passed to onClick follows the order of items,
		  // 0 for share and 1 for favorite.
		  builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int item) {
		      switch(item)
		      {
		          case 0:    
		        	  		shareImage();
		                    break;
		          case 1:
		              		addToFavorite();      
		                    break;
		       
		      }
		      // The listener reads optionDialog at click time, after create() has assigned it;
		      // dismissing closes the dialog right after the chosen action runs.
		      optionDialog.dismiss();
		     
		  }
		});
		optionDialog=builder.create();
		optionDialog.show();
		
		
	}
	
	public void shareImage()
	{
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageArrayToBePopulated[imageSelected]);
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		// The file goes to the public Downloads folder; the millisecond timestamp gives each share
		// its own name, though the bytes written below are JPEG despite the .png ending.
		File file = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) , "share_image_" +System.currentTimeMillis() + ".png"); 
		// Creates Downloads if it is missing, since the FileOutputStream below cannot create
		// parent folders.
		file.getParentFile().mkdirs();
		// A failed write shows a toast and no share intent is started.
		try
		{
		    FileOutputStream fOut = new FileOutputStream(file);
		    // Quality 60 of 100 trades detail for a smaller file.
		    bmp.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
		    fOut.close();
		} 
		catch (Exception e) 
		{
			Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_LONG).show();
			return;
		}

		shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}
	void addToFavorite()
	{
		// Favorites are stored as resource ids in decimal, each followed by one space, for example
		// "12 34 "; the empty default means none are saved yet.
		String favoriteImagesString=shfObject.getString("FAVORITE_IMAGES","");
		if(favoriteImagesString.contains(imageArrayToBePopulated[imageSelected]+""))
		{
			Toast.makeText(getActivity(), "This Image is already present in Favorite", Toast.LENGTH_LONG).show();
		}else
		{
			// Appending id 56 to "12 34 " gives "12 34 56 ", the form GridViewSelectionActivity
			// splits on whitespace.
			favoriteImagesString=favoriteImagesString+imageArrayToBePopulated[imageSelected]+" ";
			shfEditorObject.putString("FAVORITE_IMAGES", favoriteImagesString);
			// commit writes synchronously, so the entry is saved before the toast appears.
			shfEditorObject.commit();
			Toast.makeText(getActivity(), "Image added to Favorite", Toast.LENGTH_LONG).show();
		}
	}
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides btnHealthApp when HomeActivity.app_installed is true and shows it otherwise,
			// each time a message reaches this handler.
			if (HomeActivity.app_installed) {
				btnHealthApp.setVisibility(View.GONE);
			} else {
				btnHealthApp.setVisibility(View.VISIBLE);
			}
		}
	};

	
	
}
