/*
 * Downloads a reply into the file at the params' save path. setParams copies the path and the
 * auto-resume flag. load(UriRequest) decides whether to resume and sends the request. save streams
 * bytes to disk and reports progress after every chunk. A false return from the progress handler
 * stops the download with CancelledException. There is no cache: loadFromCache gives null and
 * save2Cache does nothing.
 */
package com.brilerix.fxcenter.framework.xutils.http.loader;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads the reply into the params' save path; with auto-resume an existing part of the file is kept and only
 * the rest is asked for (Range header).
 */
public class FileLoader extends Loader<File> {

    private String saveFilePath;
    private boolean autoResume;

    @Override
    public Loader<File> newInstance() {
        return new FileLoader();
    }

    @Override
    public void setParams(RequestParams params) {
        // With null params the path stays null and load fails when building the File.
        if (params != null) {
            saveFilePath = params.getSaveFilePath();
            autoResume = params.isAutoResume();
        }
    }

    @Override
    public File load(InputStream in) throws Throwable {
        // Writes from the start with an unknown total (-1), without sending anything.
        return save(in, -1, 0, false);
    }

    @Override
    public File load(UriRequest request) throws Throwable {
        File target = new File(saveFilePath);
        // Example: a 4000-byte file already on disk gives start 4000 and the header "Range:
        // bytes=4000-"; a missing file gives 0 and no header.
        long start = autoResume && target.isFile() ? target.length() : 0;
        if (start > 0) {
            request.setHeader("Range", "bytes=" + start + "-");
        }
        // Throws for any status of 300 or more, for example 416 when the range lies past the end.
        request.sendRequest();
        // the server may ignore the range and send the whole file
        boolean append = start > 0 && request.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        // For a 206 reply this counts only the remaining bytes.
        long length = request.getContentLength();
        // A 200 reply resends the whole file, so writing restarts at 0 and overwrites the old
        // file.
        if (!append) {
            start = 0;
        }
        // Example: 4000 bytes on disk and a 206 of length 6000 give total 10000 and current
        // starting at 4000; an unknown length gives total -1.
        return save(request.getInputStream(), length < 0 ? -1 : start + length, start, append);
    }

    private File save(InputStream in, long total, long current, boolean append) throws IOException {
        File target = new File(saveFilePath);
        File dir = target.getParentFile();
        // The result of mkdirs is ignored; if the directory is still missing, FileOutputStream
        // throws.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // append keeps the bytes already on disk; false truncates the file first.
        OutputStream out = new FileOutputStream(target, append);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                current += len;
                // Stopping leaves the partial file on disk, so a later auto-resume request
                // continues it.
                if (progressHandler != null && !progressHandler.updateProgress(total, current, false)) {
                    throw new Callback.CancelledException("download cancelled");
                }
            }
        } finally {
            // Closes only the file; the input stream belongs to the request, which HttpTask
            // closes.
            out.close();
        }
        if (progressHandler != null) {
            // Forced, so the final count is reported even within the throttle interval.
            progressHandler.updateProgress(total, current, true);
        }
        return target;
    }

    @Override
    public File loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        return null;
    }

    @Override
    public void save2Cache(UriRequest request) {
    }
}
