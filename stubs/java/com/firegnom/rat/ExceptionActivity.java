// Stand-in for the RAT crash-report library's ExceptionActivity (obfuscated names kept): a crash
// screen that sends nothing; it shows the crash text given in the intent's "exception" extra.
// The subclass hooks a()..e() are the library's settings; the stand-in does not read them.
package com.firegnom.rat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ExceptionActivity extends Activity {

	public static final String EXTRA_EXCEPTION = "exception";

	public abstract boolean a();

	public abstract String b();

	public abstract String c();

	public abstract String d();

	public abstract String e();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String crash = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_EXCEPTION);
		TextView text = new TextView(this);
		text.setText("The game stopped unexpectedly." + (crash == null ? "" : "\n\n" + crash));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
