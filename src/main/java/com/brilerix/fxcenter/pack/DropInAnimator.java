/*
 * Slides a view in over 500 ms by animating one float property, named by a decoded string, through
 * -250 times display density, then 30, -10 and 0 pixels.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class DropInAnimator extends BaseAnimatorSet{

	public DropInAnimator(){
        this.duration = 500;
    }
	
	@Override
	public void setAnimation(View view) {
		DisplayMetrics metrics =  view.getContext().getResources().getDisplayMetrics();
	    animatorSet.playTogether(
	    		ObjectAnimator.ofFloat(view, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), -250  * metrics.density, 30 ,-10 , 0)
	    );
	}

}
