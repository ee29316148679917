/*
 * Stand-in for Google Play services' com.google.android.gms.plus.PlusOneButton, a sign-in
 * service's control that is not rebuilt here: a small button showing "+1" that keeps what
 * initialize() is given.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

	private String url;
	private int activityRequestCode;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	/**
	 * Only stores both values. The real button uses them to set up its +1 request.
	 */
	public void initialize(String url, int activityRequestCode) {
		this.url = url;
		this.activityRequestCode = activityRequestCode;
	}
}
