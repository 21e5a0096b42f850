/*
 * A LinearLayout subclass with no added behaviour; both constructors only forward context,
 * attributes and default style to LinearLayout.
 */
package com.valroren.huitao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomTabLayout extends LinearLayout {


	public BottomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}


	public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
