package com.tech.chatsmileys;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid cells over an array of drawable ids; each cell shows a thumbnail decoded at a reduced size.
 */
public class GridViewCustomAdapter extends BaseAdapter {

	// Thumbnails are decoded near this size in pixels and stretched to the column width.
	static final int THUMBNAIL_SIZE = 100;

	Context context;
	int[] imageIds;

	public GridViewCustomAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		// The position is the id. Nothing stable is kept per image.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid hands back a cell it made earlier, or null when it has none. The cast holds
		// because this adapter only ever returns ImageViews.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Decoded again on every call, reused cell or not, because a recycled cell may now show a
		// different position. RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888.
		imageView.setImageBitmap(BitmapResLoader.decodeBitmapFromResource(Bitmap.Config.RGB_565,
				context.getResources(), imageIds[position], THUMBNAIL_SIZE, THUMBNAIL_SIZE));
		return imageView;
	}
}
