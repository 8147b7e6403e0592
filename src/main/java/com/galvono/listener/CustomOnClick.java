/*
 * Click callback that reports the clicked view and its position.
 */
package com.galvono.listener;

import android.view.View;

public interface CustomOnClick {

	
	public void click(View view, int position);
}
