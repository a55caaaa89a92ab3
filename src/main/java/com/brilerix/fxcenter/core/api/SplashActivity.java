/*
 * Shows a full-screen image while deciding where a launch should go. When SDKData.getIsAgreeDone()
 * returns 0, JHPrivacyActivity is started for request code 645, and only a RESULT_OK from it runs
 * SDKApplication.doAfterAgree and continues. Otherwise it continues at once. Continuing means
 * reading the target Activity class name from the application's manifest meta-data, starting it,
 * and finishing the splash.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.pack.StringDecryptor;

public class SplashActivity extends Activity {
    private ImageView imageView;
    private Activity activity;

    /**
     * Returns the toString of the application-level meta-data entry for key, so numeric or boolean
     * entries come back as text; null when the key or metaData bundle is absent or the package
     * lookup fails.
     */
    private String getMetaDataValue(Context context, String key) {
        String value = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    Object object = metaData.get(key);
                    if (object != null) {
                        value = object.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 645 matches the request code used when starting JHPrivacyActivity in onCreate.
        if (requestCode == 645) {
            // Any other result, such as RESULT_CANCELED when the privacy screen is backed out of,
            // leaves the splash showing without moving on; doAfterAgree runs before the next
            // Activity is launched.
            if (resultCode == RESULT_OK) {
                SDKApplication.doAfterAgree();
                onSplashStop();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        // Resolves an image by name and type within this app's package; getIdentifier yields 0
        // when no such resource exists.
        int resId = getResources().getIdentifier(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{},
                new byte[]{}), getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        imageView.setImageBitmap(bitmap);

        // 0 means the agreement has not been accepted yet.
        if (SDKData.getIsAgreeDone() == 0) {
            //首次打开应用，弹出用户协议和隐私协议
            Intent intentPrivacy = new Intent(SplashActivity.this, JHPrivacyActivity.class);
            startActivityForResult(intentPrivacy, 645);
        } else {
            onSplashStop();
        }
    }

    /**
     * Shared exit path for both the already-agreed case and a RESULT_OK from the privacy screen.
     */
    public void onSplashStop() {
        String mainActClz = getMetaDataValue(getApplicationContext(),
            StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        Intent intent = new Intent();
        // The class name is resolved inside this app's own package, so the meta-data must name an
        // Activity declared by this app.
        intent.setClassName(getPackageName(), mainActClz);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the launched
        // Activity does not return here.
        finish();
    }
}
