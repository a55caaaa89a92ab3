/*
 * A non-cancellable dialog that shows a file name and a description. Its save button renders the
 * dialog's top view to a JPEG in external storage, then dismisses the dialog and calls the finish
 * listener. onCreateView inflates the layout and looks up the four views by resource name;
 * setUiBeforeShow then wires the listeners and fills the text, so it relies on onCreateView having
 * run first. When SDKData reports a first activation, saving goes through a permission request
 * first; otherwise it saves directly. A separate counter view fires one ads event on its eleventh
 * click.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.permission.PermissionUtils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 截图保存页面
 */

public class ScreenshotDialog extends BaseDialog<ScreenshotDialog> {

    /**
     * Called after the image is saved and the dialog is dismissed; when it is null, saveScreenshot
     * does nothing at all.
     */
    public OnFinishListener finishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public String fileName = "";
    public String description = "";

    /**
     * Counts clicks on counterText, and only the exact value 11 triggers the event.
     */
    public int clickCount = 0;

    public ScreenshotDialog(Context context, String fileName, String description, OnFinishListener onFinishListener) {
        super(context, false);
        this.fileName = fileName;
        this.description = description;
        this.finishListener = onFinishListener;
    }

    public View rootView;

    public Button saveButton;
    public TextView titleText;
    public TextView descriptionText;
    public TextView counterText;

    /**
     * 具体的界面初始化逻辑
     */
    @Override
    public View onCreateView() {
        // The layout and view ids are resolved from decoded resource names through ResUtil rather
        // than generated R constants.
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);

        saveButton = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        titleText = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        descriptionText = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        counterText = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));

        return rootView;
    }


    @Override
    public void setUiBeforeShow() {
        // Outside touches and the back key are both blocked. In this class the only dismiss call
        // is in saveScreenshot.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a first activation the permission request runs first; either way the click
                // ends in saveScreenshot.
                if (SDKData.getSdkFirstActive()) {
                    requestPermission();
                } else {
                    saveScreenshot();
                }
            }
        });

        counterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counting continues past 11, so the event is sent at most once per dialog
                // instance.
                clickCount++;
                // 第11次点击时触发上报
                if (clickCount == 11) {
                    // The current time in milliseconds is passed as text, together with three
                    // decoded strings.
                    JHAds.getInstance().onEvPayNoReport(
                            JHSdkImpl.getCurrentActivity(),
                            System.currentTimeMillis() + "",
                            StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                            StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                            StringDecryptor.decodeString(new byte[]{}, new byte[]{})
                    );
                }
            }
        });

        // Each line shows a localized string looked up by name, followed by the value passed to
        // the constructor.
        titleText.setText(mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)) + fileName);

        descriptionText.setText(mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)) + description);
    }


    /**
     * 将布局转化为bitmap，并且保存图片
     */
    public final void saveViewAsImage(Context context, View rootView, String fileName) {

        String status = Environment.getExternalStorageState();

        // Saving happens only when the storage state equals a decoded state string; otherwise only
        // a message with the file name is printed.
        if (status.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {

            // 获取bitmap
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            // createBitmap copies the cached bitmap, so the copy stays valid after the cache is
            // destroyed on the next lines.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            rootView.destroyDrawingCache();


            // 拼接保存路径
            String path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator
                    + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + File.separator;

            try {
                File dirFile = new File(path);
                // path already ends with a separator, so filepath has two in a row; java.io.File
                // collapses duplicate separators.
                String filepath = path + File.separator + fileName;
                File imageFile = new File(filepath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                // An existing file is kept and then overwritten by the stream below.
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                // try-with-resources closes the stream even if compress throws; the image is
                // written as JPEG at quality 100.
                try (FileOutputStream out = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }

                // A broadcast with a decoded action carries the saved file's Uri.
                Intent intent = new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                Uri uri = Uri.fromFile(imageFile);
                intent.setData(uri);
                context.sendBroadcast(intent);


                ViewUtils.sdkShowTips(mContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

            } catch (Exception e) {
                // Any failure is printed together with the file name, and no tip is shown.
                e.printStackTrace();
                System.out.println(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + fileName);
            }
        } else {
            System.out.println(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + fileName);
        }
    }


    /**
     * 保存截图
     */
    public final void saveScreenshot() {
        if (finishListener != null) {

            // Captures getmLlTop from BaseDialog, not the inflated rootView, and names the file
            // fileName plus a decoded suffix. The capture happens before dismiss, while the view
            // is still attached.
            saveViewAsImage(mContext, getmLlTop(), fileName + StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

            this.dismiss();
            finishListener.onFinish();
        }
    }

    /**
     * 请求权限
     */
    public final void requestPermission() {
        // The granted and denied callbacks both call saveScreenshot, so the save is attempted
        // whatever the user chooses.
        PermissionUtils.permission(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                saveScreenshot();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                saveScreenshot();
            }
        }).request();
    }

}
