/*
 * Shows a yes/no prompt. The constructor stores the message and a Boolean callback before init,
 * which reads both, inflates xt_tips_view and styles the label and both buttons with one asset
 * font. The two buttons share buttonTouch, which darkens the background on press. On release it
 * reports which button was lifted and removes the view from its parent.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrebex.Src.Interface.CallBack;
import com.xiantu.sdk.R;

public class TipsView extends AdaptationView
{
	private String 			tips 		= null;	
	private CallBack<Boolean> callBack 	= null;	
	private View      		view        = null;
	private TextView      	label       = null;
	private Button  		noButton    = null;
	private Button  		yesButton   = null;
	
	
    public TipsView(Context activity, String text, CallBack<Boolean> callback)
    {
		super(activity);
		
		tips = text;		
		callBack = callback;
		
		init();
    }

    private void init()
    {    	
    	view = LayoutInflater.from(context).inflate(R.layout.xt_tips_view, null);
    	
    	this.addView(view, layoutParams);
    	
    	label = view.findViewById(R.id.realname_auth_card);
    	setTextStyle(label, "game/resource/Fonts/simkai.ttf", "#231818", 20, false);
    	label.setText(tips);
    	
    	noButton = view.findViewById(R.id.gift_center_expired_count);
    	setTextStyle(noButton, "game/resource/Fonts/simkai.ttf", "#231818", 24, false);
		noButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				buttonTouch((Button) v, event);				
				// Returning true consumes the whole gesture, so the button's own click handling
				// never runs and the choice is made only in buttonTouch.
				return true;
			}
		});
		
    	yesButton = view.findViewById(R.id.gift_center_toolbar);
    	setTextStyle(yesButton, "game/resource/Fonts/simkai.ttf", "#231818",24, false);
		yesButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				buttonTouch((Button) v, event);				
				return true;
			}
		});
    }
    
    /**
     * Every call loads the font again from assets, and a path that does not exist there throws;
     * setTextSize takes the size in sp.
     */
    private void setTextStyle(TextView view, String font, String textColor, Integer textSize, Boolean isBold) {
		// 加载字体并设置到视图
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
		view.setTypeface(typeface); // 应用自定义字体
		view.setTextSize(textSize);
		view.setTextColor(Color.parseColor(textColor));
		view.getPaint().setFakeBoldText(isBold); // 精确控制加粗
	}
    
    private void buttonTouch(Button btn, MotionEvent event) {
		Drawable drawable = btn.getBackground();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// MULTIPLY by Color.GRAY (0x888888) scales each channel by about 0x88/0xFF, so a white
			// pixel becomes 0x888888.
			drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			break;
		case MotionEvent.ACTION_UP:
			// The touch position is not checked, so lifting the finger anywhere, even outside the
			// button, counts as a choice.
			drawable.clearColorFilter();
			if (callBack != null) {
				// yesButton reports true and noButton reports false.
				callBack.accept(btn == yesButton);
			}
			// The callback runs first, while the view is still attached.
			close();
			break;
		default:
			break;
		}
	}
    
    private void close()
    {
        // The same cast rule as in SplashView applies: a parent that is not a FrameLayout throws,
        // and having no parent does nothing.
        FrameLayout layout = (FrameLayout)this.getParent();
		
		if (layout != null)
		{
			layout.removeView(this);
		}
    }	
}
