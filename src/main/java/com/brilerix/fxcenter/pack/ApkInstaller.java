/*
 * Starts the system package installer for a downloaded APK by firing an ACTION_VIEW intent with
 * the APK mime type. How the file's Uri is built depends on the API level.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 安装下载好的 APK
 */
public class ApkInstaller {

    public static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * 打开系统安装界面；7.0 起文件要经 FileProvider（authority 为 包名 + ".fileprovider"）给出
     */
    public static void installFile(Context context, File file) throws IOException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the Application, start the installer
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, file Uris passed to other apps raise FileUriExposedException, so a
            // content Uri from the FileProvider is used and the read grant lets the installer open
            // it. getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 安装程序要能读到应用缓存目录里的文件
            file.setReadable(true, false);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_TYPE);
        context.startActivity(intent);
    }
}
