package com.renmeza.smileys;

import com.tech.chatsmileys.*;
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

/* GridView Selection and Display Activity */
public class GridViewSelectionActivity extends ActionBarActivity implements ActionBar.OnNavigationListener {

	GridView gridView;
	GridViewCustomAdapter gridViewCustomeAdapter;
	Images imageCollection;
	int[] imageArrayToBePopulated;
	AlertDialog optionDialog;
	int imageSelected;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;
	TextView textViewFavoriteEmpty;
	boolean favoriteEmpty = false;
	/* All the declaration are for Oncreate View and Action Bar to work */

	private ActionBar actionBar;
	private ArrayList<SpinnerNavItem> navSpinner;

	private TitleNavigationAdapter adapter;

	/*TO STORE POSITION SELECTED FROM ACTION BAR*/

	int spinnerPostionSelected = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageCollection = new Images();
		//getting Shared prefernces and editor
		shfObject = getSharedPreferences("FAVORITEIMAGES", Context.MODE_PRIVATE);
		shfEditorObject = shfObject.edit();
		//setting adapter to general layout 	
		try{
			// Failures while building the first grid are shown as a toast instead of ending the
			// activity.
			setAdapter();
		}catch(Exception ex){
			Toast.makeText(this, "Exception : " + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		//Actionbar init
		actionBar = getSupportActionBar();

		// Hide the action bar title
		actionBar.setDisplayShowTitleEnabled(false);

		// Enabling Spinner dropdown navigation
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		// Spinner title navigation data for Action Bar

		navSpinner = new ArrayList<SpinnerNavItem>();
		// Spinner order must match the position checks in populateCorrectArray: 0 smileys to 5
		// favorites.
		navSpinner.add(new SpinnerNavItem("Smileys      ", R.drawable.icon_smiley));
		navSpinner.add(new SpinnerNavItem("Messages", R.drawable.icon_message));
		navSpinner.add(new SpinnerNavItem("Love Smileys", R.drawable.icon_love));
		navSpinner.add(new SpinnerNavItem("Day Messages", R.drawable.icon_daywishes));
		navSpinner.add(new SpinnerNavItem("Flowers", R.drawable.icon_flower));
		navSpinner.add(new SpinnerNavItem("Favorite", R.drawable.icon_favorite));

		// title drop down adapter
		adapter = new TitleNavigationAdapter(getApplicationContext(), navSpinner);
		// assigning the spinner navigation
		actionBar.setListNavigationCallbacks(adapter, this);



	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Action to be taken after selecting a spinner item fom Action Bar

		// if position is favorite :then create the array which is to be set to adapter from favorite string saved
		spinnerPostionSelected = itemPosition;
		// Reset so a previous empty Favorite state does not hide another category's grid.
		favoriteEmpty = false;
		setAdapter();
		return false;
	}



	void populateCorrectArray(){


		if (spinnerPostionSelected == 0) {  // Smileys
			imageArrayToBePopulated = imageCollection.smileys;
			// Each branch reloads the layout, so view lookups in setAdapter must come after this
			// call.
			setContentView(R.layout.gridview_main);
		} else if (spinnerPostionSelected == 1) {   // Qoutes
			imageArrayToBePopulated = imageCollection.qouteImages;

			setContentView(R.layout.gridview_main);

		} else if (spinnerPostionSelected == 2) {   // Love   
			imageArrayToBePopulated = imageCollection.love;
			setContentView(R.layout.gridview_main_two_columns);



		} else if (spinnerPostionSelected == 3) {   // Day Wishes  

			imageArrayToBePopulated = imageCollection.morning;

			setContentView(R.layout.gridview_main_two_columns);


		} else if (spinnerPostionSelected == 4) {   // Flowers 

			imageArrayToBePopulated = imageCollection.flowers;
			setContentView(R.layout.gridview_main);


		} else if (spinnerPostionSelected == 5) {   // Favorite  

			int[] favoriteImages = null;

			String favoriteString;
			favoriteString = shfObject.getString("FAVORITE_IMAGES", "");

			// A missing or blank list leaves the array null and shows the empty message instead.
			if(favoriteString.trim().equals("")){
				favoriteEmpty = true;
			}else{
				favoriteEmpty = false;

				int i = 0;
				//splitting the favorite Arraylist string
				StringTokenizer st = new StringTokenizer(favoriteString);
				// One slot per whitespace-separated token, e.g. "12 34 " gives two ids.
				favoriteImages = new int[st.countTokens()];
				while (st.hasMoreTokens()) {

					// Every token must be an integer id; other text throws NumberFormatException.
					favoriteImages[i] = Integer.parseInt(st.nextToken());
					i++;
				}
			}

			imageArrayToBePopulated = favoriteImages;
			setContentView(R.layout.gridview_main_two_columns);
		} 
	}


	/* Returns the Resources of this activity */

	public Resources getResourcesOfMain(){
		return getResources();
	}

	public void shareImage() {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageArrayToBePopulated[imageSelected]);

		/* File path to Save the Sharing Image */

		final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");   
		file.getParentFile().mkdirs(); 

		/* Saving the Sharing Image in Local SDCard */

		try {
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
			return;
		}
		Uri bmpUri = Uri.fromFile(file);
		// return the saved image to the caller
		final Intent result = new Intent();
		result.setData(bmpUri);
		// The caller gets the file URI of the saved image, then the picker closes.
		setResult(RESULT_OK, result);
		finish();
	}

	void setAdapter(){

		// Every category refreshes the layout first; only Favorite may hide the grid.
		if(spinnerPostionSelected!=5){
			populateCorrectArray();
			gridView = (GridView) findViewById(R.id.gridViewCustom);
			textViewFavoriteEmpty = (TextView)findViewById(R.id.textViewNoFavorite);
			gridViewCustomeAdapter = new GridViewCustomAdapter(this,imageArrayToBePopulated);
			gridView.setVisibility(View.VISIBLE);
			textViewFavoriteEmpty.setVisibility(View.GONE);
			gridView.setAdapter(gridViewCustomeAdapter);
		}else{
			populateCorrectArray();
			gridView = (GridView) findViewById(R.id.gridViewCustom);
			textViewFavoriteEmpty = (TextView)findViewById(R.id.textViewNoFavorite);
			if(!favoriteEmpty){
				gridViewCustomeAdapter = new GridViewCustomAdapter(this,imageArrayToBePopulated);
				gridView.setVisibility(View.VISIBLE);
				textViewFavoriteEmpty.setVisibility(View.GONE);
				gridView.setAdapter(gridViewCustomeAdapter);
			}else{
				gridView.setVisibility(View.GONE);
				textViewFavoriteEmpty.setVisibility(View.VISIBLE);

			}

		}
		// Set in both branches; with an empty Favorite list the grid is hidden and gets no taps.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				imageSelected = position;
				shareImage();
			}
		});

	}


}
