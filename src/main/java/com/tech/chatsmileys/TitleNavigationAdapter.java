/*
 * Supplies the dropdown's rows from a list of SpinnerNavItem, inflating one row layout and filling
 * its icon and title by position. The list is held by reference rather than copied, so the
 * caller's list order is the row order.
 */
package com.tech.chatsmileys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the action bar's category dropdown, each an icon and a title.
 */
public class TitleNavigationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SpinnerNavItem> spinnerNavItem;

	public TitleNavigationAdapter(Context context, ArrayList<SpinnerNavItem> spinnerNavItem) {
		this.context = context;
		this.spinnerNavItem = spinnerNavItem;
	}

	@Override
	public int getCount() {
		return spinnerNavItem.size();
	}

	@Override
	public Object getItem(int index) {
		return spinnerNavItem.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so item 2 has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its icon and title are rewritten. This means
		// every row must come from the one layout that contains imgIcon and txtTitle.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_title_navigation, parent, false);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		imgIcon.setImageResource(spinnerNavItem.get(position).getIcon());
		txtTitle.setText(spinnerNavItem.get(position).getTitle());
		return convertView;
	}
}
