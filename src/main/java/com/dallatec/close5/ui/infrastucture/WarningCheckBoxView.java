/*
 * Shows a circular check mark made of two stacked images inside a container. The empty circle
 * stays visible, and the full circle is shown over it only while the box is checked. The whole
 * container starts hidden until setVisibility is called.
 */
package com.dallatec.close5.ui.infrastucture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallatec.close5.R;

public class WarningCheckBoxView {

	private final ImageView emptyCircle;
	private final ImageView fullCircle;
	private final FrameLayout container;

	private boolean checked;

	public WarningCheckBoxView(View view){
		emptyCircle = (ImageView) view.findViewById(R.id.empty_circle);
		fullCircle = (ImageView) view.findViewById(R.id.full_circle);
		container = (FrameLayout) view.findViewById(R.id.waning_checkbox_contianer);

		// The container must have a LayoutTransition in its layout, or getLayoutTransition()
		// returns null here.
		container.getLayoutTransition().setDuration(100);

		emptyCircle.setVisibility(View.VISIBLE);
		fullCircle.setVisibility(View.GONE);

		container.setVisibility(View.GONE);
	}

	public void setVisibility(int visibility){
		container.setVisibility(visibility);
	}

	public void setChecked(boolean checked){
		// Visibility changes only when the state actually flips, so repeated calls with the same
		// value leave the views untouched. The initial false value matches the full circle
		// starting out GONE.
		if (!this.checked && checked){
			fullCircle.setVisibility(View.VISIBLE);
		} else if (this.checked && !checked){
			fullCircle.setVisibility(View.GONE);
		}
		this.checked = checked;
	}
}
