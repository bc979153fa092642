// Stand-in for Google Play services' PlusOneButton: a plain "+1" frame; a click hands the
// listener a view intent for the URL, as the real button hands it the +1 intent, or, when
// initialized with a request code, starts that intent for a result from the activity.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlusOneButton extends FrameLayout {

	public PlusOneButton(Context context) {
		this(context, null);
	}

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView label = new TextView(context);
		label.setText("+1");
		label.setGravity(Gravity.CENTER);
		addView(label);
	}

	public void initialize(final String url, final OnPlusOneClickListener listener) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}

	public void initialize(final String url, final int activityRequestCode) {
		initialize(url, new OnPlusOneClickListener() {
			@Override
			public void onPlusOneClick(Intent intent) {
				if (getContext() instanceof Activity)
					((Activity) getContext()).startActivityForResult(intent, activityRequestCode);
			}
		});
	}

	public void setAnnotation(int annotation) {
	}

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}
}
