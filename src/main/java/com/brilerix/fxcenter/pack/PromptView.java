/*
 * Builds a framed prompt row from a layout resolved by name through ResUtil, holding a title text,
 * an image, an action view and a clickable container. The two-argument constructor inflates the
 * layout and looks up the child views, so an instance must come from it, directly or through the
 * one-argument constructor, before bind or bindDefault is called. bind fills in a caller's title
 * and image URL, while bindDefault uses bundled string and drawable resources.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

public class PromptView extends FrameLayout {
    public Activity activity;
    public View actionView;
    public ImageView image;
    public RelativeLayout moreView;
    public TextView text;

    public PromptView(Activity activity) {
        this(activity, null);
    }

    public PromptView bind(String title, String imageUrl, boolean showAction, View.OnClickListener onClickListener) {
        this.text.setText(title);
        this.moreView.setOnClickListener(onClickListener);
        // GONE rather than INVISIBLE, so a hidden action view gives up its layout space instead of
        // leaving a blank gap.
        if (showAction) {
            this.actionView.setVisibility(View.VISIBLE);
        } else {
            this.actionView.setVisibility(View.GONE);
        }
        loadImage(imageUrl);
        return this;
    }

    public PromptView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
        // Assigned after the chained constructor returns; loadImage and bindDefault resolve
        // resources through this activity.
        this.activity = activity;
        // Passing this as the root attaches the inflated layout to this frame, so contentView is
        // the frame itself and the lookups below search inside it.
        View contentView = View.inflate(activity, ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity), this);
        this.moreView = contentView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        this.image = contentView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        this.text = contentView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        this.actionView = contentView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
    }

    public PromptView(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
    }

    /**
     * A loading drawable, resolved by name from resources, is set as the placeholder for the image
     * bound from imageUrl.
     */
    public final void loadImage(String imageUrl) {
        x.image().bind(this.image, imageUrl, new ImageOptions.Builder().setLoadingDrawableId(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.activity)).build());
    }

    public PromptView bindDefault(View.OnClickListener onClickListener) {
        this.text.setText(this.activity.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.activity)));
        this.moreView.setOnClickListener(onClickListener);
        // The default prompt always hides the action view and sets a local drawable directly, with
        // no URL loading.
        this.actionView.setVisibility(View.GONE);
        this.image.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.activity));
        return this;
    }
}
