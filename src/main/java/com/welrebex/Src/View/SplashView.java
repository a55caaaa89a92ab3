/*
 * Builds a splash screen on AdaptationView by inflating xt_splash_view into the inherited
 * layoutParams and styling a stroked label. init caches the progress background, the bar and the
 * label, so setProgress and setText update them without new lookups. close detaches the view from
 * its parent.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.xiantu.sdk.R;

public class SplashView extends AdaptationView
{
	private View		 		flashScreenView = null;
	private ImageView	 		loadingBarBg	= null;
	private ProgressBar	 		loadingBar		= null;
	private StrokeTextView 		label    		= null;
	
	public SplashView(Context activity)
    {
		super(activity);
		
		init();
    }

    private void init()
    {
    	// init reads context and layoutParams from AdaptationView, so it runs only after
    	// super(activity) returns.
    	flashScreenView = LayoutInflater.from(context).inflate(R.layout.xt_splash_view, null);
    	
    	this.addView(flashScreenView, layoutParams);
    	
    	loadingBarBg = flashScreenView.findViewById(R.id.xt_default_header_arrow);
    	loadingBar = flashScreenView.findViewById(R.id.xt_default_header_progressbar);
    	label = flashScreenView.findViewById(R.id.rebate_apply_game_role_name);
    	label.setFont("game/resource/Fonts/simkai.ttf");
    	label.setBold(true);
    	label.setTextSize(16);
    	label.setTextColor(Color.parseColor("#FFD25A"));
    	label.setStroke(4);
    }
    
    public void setProgress(int progress)
    {
        // 0 hides both bar and background; any other value, negative ones included, shows them and
        // goes to ProgressBar, which clamps it to its range.
        if (progress == 0)
        {
            loadingBarBg.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            loadingBarBg.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.setProgress(progress);
        }
    }
    
    public void setText(String text)
    {
    	label.setText(text);
    }
    
    public void close()
    {
        // The cast assumes a FrameLayout parent: any other parent type throws ClassCastException,
        // while having no parent makes close a no-op.
        FrameLayout layout = (FrameLayout)getParent();
		
		if (layout != null)
		{
			layout.removeView(this);
		}
    }	
}
