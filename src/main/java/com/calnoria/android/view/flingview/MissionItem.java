/*
 * List cell that only stores the Goal record for a mission row so click handlers can read it back;
 * it does no image loading and offers the three standard view constructors.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.cage.Goal;

public class MissionItem extends RelativeLayout {
	
	private Goal goalData;
	
	
	public MissionItem(Context context) 
	{
		super(context);
	}

	public MissionItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MissionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Goal getGoalData() {
		return goalData;
	}

	public void setGoalData(Goal goal) {
		this.goalData = goal;
	}

}
