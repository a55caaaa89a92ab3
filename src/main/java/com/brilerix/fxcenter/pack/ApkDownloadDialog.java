/*
 * Shows a modal prompt that offers to download an app package, downloads the file through the
 * xutils HTTP layer while showing progress, and then offers to install it. The confirm button
 * calls triggerDownload, which may first ask the user to accept the current network type;
 * downloadApk then builds the request and keeps the returned cancelable task. DownloadCallback
 * switches between the prompt area and the progress area and handles errors and success. The
 * forceUpdate flag, set at construction, decides whether the dialog and its follow-up tips can be
 * dismissed. Dismissing the dialog calls the finish listener and cancels any running download.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public class ApkDownloadDialog extends BaseDialog<ApkDownloadDialog> {

    public String message;
    /**
     * When true the user has no way back out: the dialog cannot be cancelled, the cancel button is
     * hidden, and the network, error and success tips offer only a confirm action.
     */
    public boolean forceUpdate;
    public String url;
    public OnFinishListener finishListener;
    public Button confirmButton;
    public Button cancelButton;
    public TextView messageText;
    public TextView hintText;
    public RelativeLayout progressContentLayout;
    public RelativeLayout progressLayout;
    public LinearLayout buttonLayout;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Handle of the current HTTP download. It stays null until downloadApk first runs, each retry
     * replaces it, and the dismiss listener cancels it.
     */
    public Callback.Cancelable downloadTask;

    public static final int DOWNLOAD_THREADS = 2;
    /**
     * Two-thread priority executor that runs this dialog's download request, created per dialog
     * instance.
     */
    public final Executor executor = new PriorityExecutor(DOWNLOAD_THREADS, true);

    /**
     * Passed to each request as its resume setting. It starts true, and either error tip sets it
     * to false before retrying, so later attempts ask for no resume.
     */
    public boolean autoResume = true;
    /**
     * Destination path for the download, rebuilt by downloadApk on every attempt.
     */
    public String savePath = null;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Only stores the arguments; the view fields stay null until onCreateView runs.
     */
    public ApkDownloadDialog(Context context, boolean forceUpdate, String url, String message, OnFinishListener finishListener) {
        super(context, false);
        this.finishListener = finishListener;
        this.forceUpdate = forceUpdate;
        this.message = message;
        this.url = url;
    }

    @Override
    public View onCreateView() {
        // Inflates the layout and finds each child view by a resource name resolved at runtime
        // through ResUtil.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        buttonLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        messageText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        progressContentLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        progressLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        confirmButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        cancelButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        progressBar = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        hintText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        progressText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        // Touches outside the dialog never close it, even when back-press cancelling is allowed
        // below.
        setCanceledOnTouchOutside(false);

        if (forceUpdate) {
            this.setCancelable(false);
        } else {
            this.setCancelable(true);
        }

        // Every way of closing the dialog ends here: the cancel button, a back press, or a tip's
        // cancel callback. So the finish listener fires once per dismiss, and a download still in
        // flight is stopped.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Starts with the prompt area visible and the progress area hidden; onStarted swaps them
        // once the download begins.
        progressContentLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        if (forceUpdate) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // A null or empty message leaves the text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerDownload();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Resets the view to the prompt area, then either downloads at once or first shows a network
     * tip. The retry path after an error comes back here too, so the network check is repeated.
     */
    public final void triggerDownload() {
        progressContentLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        String netWorkTypeName = JHUtils.getNetWorkTypeName();
        // Ask for confirmation before downloading on any network other than the expected one
        if (!netWorkTypeName.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            // A forced update gets a confirm-only tip, so downloading is the only way forward. An
            // optional update also gets a cancel action, which closes this whole dialog.
            if (forceUpdate) {
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        downloadApk(autoResume);
                    }
                });
            } else {
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        downloadApk(autoResume);
                    }
                });
            }
        } else {
            downloadApk(autoResume);
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field's current value. The new
     * cancelable replaces any earlier downloadTask.
     */
    public final void downloadApk(boolean autoResume) {
        // From Android N (API 24) the file goes under internal cache, and on older versions under
        // external cache. Both paths add a fixed subfolder and the file name taken from the URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            savePath = mContext.getCacheDir() + File.separator + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + File.separator + UpdatePromptHelper.getFileNameFromUrl(url);
        } else {
            savePath = mContext.getExternalCacheDir() + File.separator + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + File.separator + UpdatePromptHelper.getFileNameFromUrl(url);
        }

        RequestParams params = new RequestParams(url);
        params.setAutoResume(autoResume);
        // With auto-rename off the file lands exactly at savePath. Cancel-fast asks the library to
        // stop promptly when dismiss cancels the task.
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        params.setExecutor(executor);
        params.setCancelFast(true);

        downloadTask = x.http().get(params, new DownloadCallback());
    }

    /**
     * Turns download lifecycle events into dialog changes: the progress bar and text while
     * loading, an install prompt on success, and a retry prompt on error.
     */
    public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Confirming the error tip disables resume and runs triggerDownload again. For an
            // optional update, cancelling dismisses the dialog instead.
            if (forceUpdate) {
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        autoResume = false;
                        triggerDownload();
                    }
                });
            } else {
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        autoResume = false;
                        triggerDownload();
                    }
                });
            }
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            progressContentLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Progress is current bytes over total bytes, times 100, truncated. For example,
            // 3,000,000 of 12,000,000 gives 0.25 × 100 = 25. The text shows both sizes formatted,
            // joined by a fixed string.
            progressBar.setProgress((int) (((current * 1.0) / total) * 100));
            progressText.setText(Formatter.formatFileSize(mContext, current) + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + Formatter.formatFileSize(mContext, total));
        }

        @Override
        public void onSuccess(final File result) {
            progressContentLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            // Stores the downloaded file's absolute path, and the version name of the current
            // activity's package, in SDKData before asking to install.
            SDKData.setUpdateApkPath(result.getAbsolutePath());
            SDKData.setUpdateApkVersion(AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
            if (forceUpdate) {
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        try {
                            // An IOException from the installer is only printed; no message or
                            // retry follows.
                            ApkInstaller.installFile(mContext, result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        // Declining the install dismisses the whole download dialog, which also
                        // calls the finish listener.
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        try {
                            ApkInstaller.installFile(mContext, result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
        @Override
        public void onFinished() {
        }
    }
}
