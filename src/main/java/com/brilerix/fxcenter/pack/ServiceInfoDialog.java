/*
 * Shows a dialog with a title, an optional phone row, an avatar and two buttons. The constructor
 * only stores texts. onCreateView inflates the layout and looks up the views, and setUiBeforeShow
 * dereferences those views, so it must run after onCreateView. setUiBeforeShow fills the views and
 * attaches listeners only where the matching text is non-empty. The phone row passes phoneNumber
 * to callPhone, the close area dismisses the dialog, and the primary button copies copyText to the
 * clipboard and then starts a fixed activity after 500 ms.
 */
package com.brilerix.fxcenter.pack;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

public class ServiceInfoDialog extends BaseDialog<ServiceInfoDialog> {
    public TextView messageText;
    public Button primaryButton;
    public CircleImageView avatarImage;
    public TextView phoneLabel;
    public RelativeLayout phoneArea;
    public RelativeLayout closeArea;
    public Button secondaryButton;
    public String primaryText;
    public String copyText;
    public String secondaryHint;
    public String imageUrl;
    public String phoneNumber;
    public String phoneText;
    /**
     * Bound to the main looper, so the delayed launch posted from the primary button's click runs
     * on the UI thread.
     */
    public Handler mainHandler;
    public String title;
    public String secondaryText;

    public ServiceInfoDialog(Context context, String title, String phoneText, String phoneNumber, String primaryText, String copyText, String secondaryText, String label, String imageUrl) {
        super(context, false);
        mainHandler = new Handler(Looper.getMainLooper());
        this.title = title;
        this.primaryText = primaryText;
        this.copyText = copyText;
        this.secondaryText = secondaryText;
        // secondaryHint is a copy of secondaryText taken at construction. It is what later decides
        // whether the secondary button gets a listener.
        secondaryHint = secondaryText;
        this.imageUrl = imageUrl;
        this.phoneNumber = phoneNumber;
        this.phoneText = phoneText;
    }

    /**
     * Builds an intent from a decoded action, with data parsed from a decoded prefix followed by
     * phone, and starts it from mContext. Any exception is printed and ignored, and the dialog
     * stays open.
     */
    public void callPhone(String phone) {
        try {
            Intent callIntent = new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            Uri phoneUri = Uri.parse(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + phone);
            callIntent.setData(phoneUri);
            mContext.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up by name at runtime through ResUtil, so these names
        // must match resources packaged with the app.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        primaryButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        secondaryButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        messageText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        phoneLabel = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        avatarImage = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        closeArea = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        phoneArea = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Touching outside the dialog does not close it, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        messageText.setText(title);
        // An empty text leaves the layout's own text on that button or label.
        if (!TextUtils.isEmpty(primaryText)) {
            primaryButton.setText(primaryText);
        }
        if (!TextUtils.isEmpty(secondaryText)) {
            secondaryButton.setText(secondaryText);
        }
        // Without phoneText the phone row gets no click listener and so never calls callPhone.
        if (!TextUtils.isEmpty(phoneText)) {
            phoneLabel.setText(phoneText);
            phoneArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(phoneNumber);
                }
            });
        }
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Without copyText the primary button gets no click listener at all.
        if (!TextUtils.isEmpty(copyText)) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) mContext
                            .getSystemService(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    ClipData clip = ClipData.newPlainText(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), copyText);
                    // Steps run in order: the clip is copied, a tip is shown, and then the launch
                    // is scheduled.
                    clipboard.setPrimaryClip(clip);
                    ViewUtils.sdkShowTips(mContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    // The dialog is not dismissed here. The launch runs 500 ms after the click
                    // even if the dialog has been closed in the meantime, because the posted
                    // runnable is never removed.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTargetActivity();
                        }
                    }, 500);
                }
            });
        }
        if (!TextUtils.isEmpty(secondaryHint)) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Runs on every setUiBeforeShow, so the avatar is rebound each time the dialog is
        // prepared.
        loadImage(imageUrl);
    }

    /**
     * Binds imageUrl into avatarImage through the xutils image loader. It shows one decoded
     * drawable while loading and another if loading fails.
     */
    public final void loadImage(String imageUrl) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext))
                .setFailureDrawableId(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext))
                .build();
        x.image().bind(avatarImage, imageUrl, imageOptions);
    }

    /**
     * Starts an explicit component that has a decoded action and category. FLAG_ACTIVITY_NEW_TASK
     * is needed when mContext is not an Activity. If the component is missing, a tip is shown
     * instead, and other exceptions are not caught here.
     */
    public final void startTargetActivity() {
        try {
            Intent intent = new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            ComponentName cn = new ComponentName(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            intent.addCategory(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.sdkShowTips(mContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
    }
}
