package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the shop grid pager. It reports every measured size to its MeasureListener, so the
 * grid can be built once the space it gets is known.
 */
public class FlingerView extends FrameLayout
{
	public interface MeasureListener
	{
		void onMeasured(int width, int height);
	}

	private MeasureListener measureListener;

	public FlingerView(Context context)
	{
		super(context);
	}

	public FlingerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setMeasureListener(MeasureListener listener)
	{
		this.measureListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (measureListener != null)
			measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
	}
}
