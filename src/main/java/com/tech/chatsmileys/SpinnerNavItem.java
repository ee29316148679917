package com.tech.chatsmileys;

/**
 * One entry of the action bar's category dropdown: its title and icon.
 */
public class SpinnerNavItem {

	private String title;
	private int icon;

	/**
	 * icon is a drawable resource id, later given to setImageResource.
	 */
	public SpinnerNavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
