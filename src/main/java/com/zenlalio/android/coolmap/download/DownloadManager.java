package com.zenlalio.android.coolmap.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a folder, under the last part of the URL's path. Whatever of that file
 * is already on disk counts as downloaded, and only the rest is asked for (an HTTP Range request),
 * so a paused or broken download goes on where it stopped. download blocks, so callers run it on
 * a worker thread; the other methods may be called from any thread meanwhile.
 */
public class DownloadManager {
    private final String url;
    private final File file;
    private final int tries;
    private volatile DownloadListener listener;
    private volatile boolean stopped = false;
    private volatile boolean deleted = false;
    private volatile int length = 0;
    private volatile int totalLength = 0;

    /**
     * @param context the calling screen; the transfer itself does not need it
     * @param url the file to download
     * @param folder the folder the file is saved in
     * @param tries how many times the transfer is started before a failure is thrown; each new try
     *            goes on from the bytes already saved
     */
    public DownloadManager(Context context, String url, File folder, int tries) {
        this.url = url;
        this.file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        this.tries = tries;
    }

    /**
     * Downloads the rest of the file. Returns when the file is complete or when the download has
     * been paused, deleted or released.
     */
    public void download(DownloadListener listener) throws IOException {
        this.listener = listener;
        file.getParentFile().mkdirs();
        for (int i = 1; ; i++) {
            try {
                transfer();
                return;
            } catch (IOException e) {
                if (stopped || i >= tries) {
                    throw e;
                }
            }
        }
    }

    private void transfer() throws IOException {
        length = (int) file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("Range", "bytes=" + length + "-");
            int code = connection.getResponseCode();
            // 416 (range not satisfiable): nothing is left after the saved bytes, so the file is
            // already complete.
            if (code == 416) {
                setTotalLength(length);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // A plain 200 sends the whole file again, so the file is written from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                length = 0;
            }
            setTotalLength(length + connection.getContentLength());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while (!stopped && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    length += count;
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (deleted) {
            file.delete();
        }
    }

    private void setTotalLength(int total) {
        totalLength = total;
        DownloadListener l = listener;
        if (l != null) {
            l.onTotalSize(total);
        }
    }

    /**
     * Stops the transfer and keeps the bytes saved so far, for a later download to go on from.
     */
    public void pauseDownload() {
        stopped = true;
    }

    /**
     * Stops the transfer and deletes the file.
     */
    public void deleteDownload() {
        stopped = true;
        deleted = true;
        file.delete();
    }

    /**
     * Stops the transfer, keeping the saved bytes, and forgets the listener.
     */
    public void release() {
        stopped = true;
        listener = null;
    }

    /** Bytes of the file on disk. */
    public int getLength() {
        return length;
    }

    /** Full size of the file in bytes; 0 until the server has answered. */
    public int getTotalLength() {
        return totalLength;
    }
}
