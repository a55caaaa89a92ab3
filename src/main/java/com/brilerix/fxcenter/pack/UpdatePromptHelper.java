/*
 * Helpers for the APK update prompt. showDialog builds an ApkDownloadDialog with a bottom
 * bounce-in, a zoom-out exit and a dimmed background, and shows it at once. getFileNameFromUrl
 * picks a local file name for a download url.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdatePromptHelper {
	
	public static void showDialog(Context context,boolean bExit,String fileUrl,String message,ApkDownloadDialog.OnFinishListener finishListener)
	{
		ApkDownloadDialog dialog = new ApkDownloadDialog(context, bExit, fileUrl, message, finishListener)
		.showAnim(new BounceBottomEnter())
		.dismissAnim(new ZoomOutExit())
		.dimEnabled(true);
		dialog.show();
	}
	
	public static String getFileNameFromUrl(String downloadUrl)
	{
		String filename = null;
		// A null downloadUrl throws here.
		int index = downloadUrl.lastIndexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
		// When the separator is absent, index is -1 and substring(0) keeps the whole url; an empty
		// result means the url ends with the separator.
		String url =  downloadUrl.substring(index + 1);
		if (TextUtils.isEmpty(url))
		{
		    // Fallback name: the current time in a decoded pattern, followed by a decoded suffix.
		    SimpleDateFormat simpleDate = new SimpleDateFormat(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
		    filename=simpleDate.format(new Date())+StringDecryptor.decodeString(new byte[]{}, new byte[]{});
		} else {
		    try {
		 	   // guessFileName works on the full url with no content disposition or MIME type; if
		 	   // it throws, filename stays null and null is returned.
		 	   filename = URLUtil.guessFileName(downloadUrl, null, null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
		return filename;
	}
}
