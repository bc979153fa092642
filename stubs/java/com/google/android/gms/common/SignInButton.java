// Stand-in for Google Play services' SignInButton: a plain labelled frame; clicks reach the
// frame's own listener, as with the real button.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {

	public static final int SIZE_STANDARD = 0;
	public static final int SIZE_WIDE = 1;
	public static final int SIZE_ICON_ONLY = 2;

	private final TextView label;

	public SignInButton(Context context) {
		this(context, null);
	}

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		addView(label);
		setClickable(true);
		setStyle(SIZE_STANDARD, 0);
	}

	public void setStyle(int size, int colorScheme) {
		label.setText(size == SIZE_ICON_ONLY ? "G+" : size == SIZE_WIDE ? "Sign in with Google" : "Sign in");
	}
}
