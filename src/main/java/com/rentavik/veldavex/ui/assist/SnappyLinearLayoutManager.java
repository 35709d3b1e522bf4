/*
 * Declares a LinearLayoutManager subclass with two static tuning constants and a protected
 * null-context constructor.
 */
package com.rentavik.veldavex.ui.assist;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SnappyLinearLayoutManager extends LinearLayoutManager{
	/**
	 * Ratio of logarithms: about 2.36, since ln 0.78 ≈ -0.248 and ln 0.9 ≈ -0.105.
	 */
	static private float flingDecayRatio = (float) (Math.log(0.78) / Math.log(0.9));

	static private double scrollDampingFactor = 0.84;
	
	protected SnappyLinearLayoutManager() {
		super(null);
	}
}
