/*
 * Fills in the exception activity's five hooks with fixed answers: a() yields false, and b()
 * through e() yield null.
 */
package com.calnoria.android.game.dinogame.activity;

import com.firegnom.rat.ExceptionActivity;

public class BirdlandExceptionActivity extends ExceptionActivity{
	@Override
	public boolean a() {
		return false;
	}

	@Override
	public String b() {
		return null; 
	}

	@Override
	public String c() {
		return null;
	}

	@Override
	public String d() {
		return null;
	}

	@Override
	public String e() {
		return null;
	}
}
