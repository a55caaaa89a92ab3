/*
 * A ViewGroup that inflates the xt_mask_view layout, stretches every child over its full bounds,
 * and switches four edge images between two drawable sets. The constructor runs init, which
 * centres an inner RelativeLayout, loads the type 1 images and hides the mask overlay. Callers
 * then toggle the overlay with mask and swap image sets with reImage. The type field remembers the
 * current set so that repeated calls with the same value skip reloading.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrebex.Src.Configure;
import com.welrebex.Src.Util.Util;
import com.xiantu.sdk.R;

public class MaskView extends ViewGroup
{
	private Context 				context 		= null;
	private RelativeLayout.LayoutParams layoutParams	= null;
	private View					view 			= null;	
	private int 					type			= 0;

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super.onMeasure sizes the group from the specs, and measureChildren gives each child a
        // measured size before onLayout runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++)
        {
            View child = getChildAt(index);
            // Every child sits at the origin with the group's full size whatever it measured; for
            // bounds l=10 and r=730 the child gets width 720.
            child.layout(0, 0, r - l, b - t);
        }
    }
	
	public MaskView(Context activity)
    {
		super(activity);
		
		context = activity;
				
		init();
    }

    private void init()
    {
    	this.setEnabled(false);
    	
    	// With a null parent the layout root's own params are dropped, so the params given to
    	// addView are the ones kept, though onLayout ignores them and fills the group anyway.
    	view = LayoutInflater.from(context).inflate(R.layout.xt_mask_view, null);
    	
    	this.addView(view, new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    	
    	RelativeLayout layout = view.findViewById(R.id.wheel_option_second);
		
		// The two rules added next centre the inner layout horizontally and vertically within its
		// parent.
		layoutParams = Util.getAdaptationRelativeLayoutParams(context, 
				Configure.RATIO_PROPORTION, 0, -8);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		layout.setLayoutParams(layoutParams);
		
		// type starts at 0, so this first call always passes the equality check and loads the
		// mask_* set.
		reImage(1);
		
		// 0 hides the overlay and any nonzero value shows it; INVISIBLE keeps its space in the
		// layout.
		mask(0);
    }
    
    public void mask(int show)
    {
        View mask = view.findViewById(R.id.wheel_year);
        
        if (show != 0)
        {
        	mask.setVisibility(View.VISIBLE);
        }
        else
        {
        	mask.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Does nothing when newType equals the current type. 1 picks the mask_* drawables and any other
     * value the main_mask_* ones.
     */
    public void reImage(int newType)
    {
    	if (type == newType)
    	{
    		return;
    	}
    	
    	type = newType;
    	
    	initImage(R.id.xt_account_login, type);
    	initImage(R.id.wheel_option_first, type);
    	initImage(R.id.wheel_option_third, type);
    	initImage(R.id.wheel_second, type);
    }
    
    private void initImage(int id, int type)
    {
    	ImageView image = view.findViewById(id);    	
    	
    	// Only the four ids passed from reImage have cases, and any other id leaves the image
    	// untouched.
    	switch(id)
    	{
            case R.id.wheel_option_first:
                image.setImageResource(type == 1 ? com.mt.yhg.main.R.drawable.mask_bottom : com.mt.yhg.main.R.drawable.main_mask_bottom);
                break;
            case R.id.wheel_second:
                image.setImageResource(type == 1 ? com.mt.yhg.main.R.drawable.mask_right : com.mt.yhg.main.R.drawable.main_mask_right);
                break;
            case R.id.wheel_option_third:
                image.setImageResource(type == 1 ? com.mt.yhg.main.R.drawable.mask_left : com.mt.yhg.main.R.drawable.main_mask_left);
                break;
            case R.id.xt_account_login:
                image.setImageResource(type == 1 ? com.mt.yhg.main.R.drawable.mask_top : com.mt.yhg.main.R.drawable.main_mask_top);
                break;
    	}
    }
}
