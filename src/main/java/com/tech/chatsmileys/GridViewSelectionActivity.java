/*
 * Picker screen that shows one image set at a time, chosen from an action-bar dropdown, and hands
 * the tapped image back to its caller as a saved file. onCreate sets up preferences and the first
 * grid, then fills the dropdown; each selection stores its position and calls setAdapter, which
 * has populateCorrectArray pick the array and layout and then rebinds the grid. The Favorite entry
 * rebuilds its array from the ids the two fragments save. A tap writes the image to Downloads,
 * returns its file URI with RESULT_OK and finishes.
 */
package com.tech.chatsmileys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class GridViewSelectionActivity extends ActionBarActivity implements ActionBar.OnNavigationListener
{
	int imageSelected;
	/**
	 * True only while Favorite is chosen and nothing is saved; setAdapter then hides the grid and
	 * shows the empty message.
	 */
	boolean favoriteEmpty=false;
	GridView gridView;
	TextView textViewFavoriteEmpty;
	GridViewCustomAdapter gridViewCustomeAdapter;
	Images imageCollection;
	int[] imageArrayToBePopulated;
	AlertDialog optionDialog;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;
	/**
	 * Dropdown index; values 0 to 5 match the order navSpinner is filled in onCreate and the
	 * branches of populateCorrectArray.
	 */
	int spinnerPostionSelected=0;
	static Resources res;
	
	private ActionBar actionBar;
	private TitleNavigationAdapter adapter;
	private ArrayList<SpinnerNavItem> navSpinner;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 imageCollection = new Images(); 
		 shfObject=getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE);
		 shfEditorObject=shfObject.edit();
		 
		 // This first setAdapter runs with position 0, the smileys; any exception it throws is
		 // shown as a toast instead of ending onCreate.
		 try
		 {
		 setAdapter();
		 }catch(Exception e)
		 {
			 Toast.makeText(this, "Exception : "+e.getMessage(), Toast.LENGTH_LONG).show(); 
		 }

		actionBar = getSupportActionBar();
		// hide the action bar title
		actionBar.setDisplayShowTitleEnabled(false);
		// Enabling dropdown list navigation for the action bar
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// The order of these entries fixes the positions populateCorrectArray tests, so adding or
		// reordering one needs the same change there.
		navSpinner = new ArrayList<SpinnerNavItem>();
		navSpinner.add(new SpinnerNavItem("Smileys      ", R.drawable.icon_smiley)); 
		navSpinner.add(new SpinnerNavItem("Messages", R.drawable.icon_message)); // Messags
		navSpinner.add(new SpinnerNavItem("Love Smileys", R.drawable.icon_love)); //Love Smileys
		navSpinner.add(new SpinnerNavItem("Day Messages", R.drawable.icon_daywishes)); //Day Messages
		navSpinner.add(new SpinnerNavItem("Flowers", R.drawable.icon_flower));  //Flowers
		navSpinner.add(new SpinnerNavItem("Favorite", R.drawable.icon_favorite)); //Favorite


		// title drop down adapter
		adapter = new TitleNavigationAdapter(getApplicationContext(), navSpinner);

		// assigning the spinner navigation
		actionBar.setListNavigationCallbacks(adapter, GridViewSelectionActivity.this);
	}
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) 
	{
		// On selecting a spinner item
		spinnerPostionSelected=itemPosition;
		// Cleared so a stale empty flag from Favorite cannot hide the grid; populateCorrectArray
		// sets it again only for position 5.
		favoriteEmpty=false;
		setAdapter();
		return false;
	}
	void populateCorrectArray()
	{
		if(spinnerPostionSelected ==0)
		{
			imageArrayToBePopulated=imageCollection.smileys;
			// Each branch replaces the whole content view, which is why setAdapter looks up the
			// grid and text view again after this call; positions 2, 3 and 5 use the two-column
			// layout.
			setContentView(R.layout.gridview_main);
		}
		else if(spinnerPostionSelected ==1)
		{
			imageArrayToBePopulated=imageCollection.qouteImages;
			setContentView(R.layout.gridview_main);
		}
		else if(spinnerPostionSelected ==2)
		{
			imageArrayToBePopulated=imageCollection.love;
			setContentView(R.layout.gridview_main_two_columns);
		}
		else if(spinnerPostionSelected ==3)
		{
			imageArrayToBePopulated=imageCollection.morning;
			setContentView(R.layout.gridview_main_two_columns);
		}
		else if(spinnerPostionSelected ==4)
		{
			imageArrayToBePopulated=imageCollection.flowers;
			setContentView(R.layout.gridview_main);
		}
		else if(spinnerPostionSelected ==5)
		{
			String favoriteImagesArrayString;

			favoriteImagesArrayString=shfObject.getString("FAVORITE_IMAGES", "");
			// trim makes a string of only spaces count as no favorites.
			if(favoriteImagesArrayString.trim().equals("") )
			{
				imageArrayToBePopulated=null;
				favoriteEmpty=true;
			}
			else
			{
				favoriteEmpty=false;
				// Splits on whitespace, so "12 34 " gives two tokens and the array [12, 34]; the
				// trailing space adds no token.
				StringTokenizer st=new StringTokenizer(favoriteImagesArrayString);
				imageArrayToBePopulated=new int[st.countTokens()];
				int index=0;
				while (st.hasMoreTokens())
				{
					// A token that is not a decimal int makes parseInt throw
					// NumberFormatException.
					imageArrayToBePopulated[index]=Integer.parseInt(st.nextToken());
					index++;
				}
			}
			setContentView(R.layout.gridview_main_two_columns);
		}
	}
	public Resources getResourcesOfMain()
	{
		return getResources();
	}

	public void shareImage()
	{
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageArrayToBePopulated[imageSelected]);
		// Timestamped name in Downloads with a .png ending, though the data is JPEG.
		File file = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) , "share_image_" +System.currentTimeMillis() + ".png"); 
		file.getParentFile().mkdirs();
		try
		{
			FileOutputStream fOut = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
			fOut.close();
		} 
		catch (Exception e) 
		{
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
			return;
		}
		// Rather than sending an intent, the file URI becomes this activity's result and the
		// screen closes, so the activity that started it for a result receives the image.
		Uri fileUri = Uri.fromFile(file);
		Intent i = new Intent();
		i.setData(fileUri);
		setResult(RESULT_OK,i); 
		finish();
	}

	void setAdapter()
	{
		populateCorrectArray();
		
		 gridView = (GridView) findViewById(R.id.gridViewCustom);
		 textViewFavoriteEmpty=(TextView)findViewById(R.id.textViewNoFavorite);
		 // Both layouts must contain gridViewCustom and textViewNoFavorite, because both views are
		 // used in either branch.
		 if(favoriteEmpty!=true)
		 {
			 gridViewCustomeAdapter = new GridViewCustomAdapter(this, imageArrayToBePopulated);
			 gridView.setVisibility(View.VISIBLE);
			 textViewFavoriteEmpty.setVisibility(View.GONE);
			 gridView.setAdapter(gridViewCustomeAdapter);
		 }
		 else
		 {
			 gridView.setVisibility(View.GONE);
			 textViewFavoriteEmpty.setVisibility(View.VISIBLE);
		 }
		 // position indexes the array chosen by the latest populateCorrectArray, the same one
		 // given to the adapter.
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
			
				imageSelected=position;
				shareImage();
				}
			});
	}
}
