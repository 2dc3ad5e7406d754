package com.lanvolor.capitalquiz.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The settings drawer's page flipper, inflated from control_setting.
 */
public class DetachedViewFlipper extends ViewFlipper {

	/**
	 * Layout inflation calls this two-argument constructor with the attributes from the XML.
	 */
	public DetachedViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
