package com.zenlalio.android.coolmap.stats;

import com.zenlalio.android.coolmap.download.DownloadManager;

import java.io.File;
import java.io.IOException;

/**
 * One map-file job of the download screen, polled by its timer tasks: either the copy of a
 * province's .dat and .pvf from the temporary folder into the map folder (start), or the download
 * of the base map from the map server into the map root (downloadBase). The screen stops a job by
 * setting the state to -1 and running to false.
 */
public class CityIndex {
    /** Base map files under the server URL and the map root; the largest comes first. */
    private static final String[] BASE_FILES = {"cn/base.dat", "mapversion.txt"};
    private static final String[] MAP_SUFFIXES = {".dat", ".pvf"};

    final MapDownloadHelper parent;
    String sourcePath;
    String targetPath;
    private volatile int state = 0;
    private volatile boolean running = false;
    /** Bytes copied so far; -1 once the copy is complete. */
    private volatile int copiedLength = 0;
    /** 0 until the base map download is complete, then -1. */
    private volatile int errorCode = 0;
    private final DownloadManager[] baseDownloads = new DownloadManager[BASE_FILES.length];

    /**
     * @param sourcePath path without suffix of the files to copy, or the server URL ending in "/"
     * @param targetPath path without suffix of the copies, or the map root ending in "/"
     */
    public CityIndex(MapDownloadHelper parent, String sourcePath, String targetPath) {
        this.parent = parent;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Setting false also stops a running base map download; the bytes saved so far stay for the
     * next try.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            for (DownloadManager download : baseDownloads) {
                if (download != null) {
                    download.pauseDownload();
                }
            }
        }
    }

    private boolean stopped() {
        return !running || state == -1;
    }

    /**
     * Copies sourcePath.dat and sourcePath.pvf to targetPath.dat and targetPath.pvf on the calling
     * thread with MapDownloadHelper.copyFile. A file that cannot be copied throws.
     */
    public void start(String sourcePath, String targetPath) throws IOException {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        running = true;
        copiedLength = 0;
        new File(targetPath).getParentFile().mkdirs();
        for (String suffix : MAP_SUFFIXES) {
            if (stopped()) {
                return;
            }
            if (parent.copyFile(sourcePath + suffix, targetPath + suffix) != 0) {
                throw new IOException("Copy failed: " + sourcePath + suffix);
            }
            copiedLength += (int) new File(targetPath + suffix).length();
        }
        copiedLength = -1;
    }

    public int getCopiedLength() {
        return copiedLength;
    }

    public void deleteFile(String path) {
        parent.deleteRecursively(new File(path));
    }

    /**
     * Downloads the base map files from sourcePath into targetPath on the calling thread, each one
     * going on from any part already saved. The map version file comes last, so a base map
     * counts as present only when the download is complete.
     */
    public void downloadBase() throws IOException {
        running = true;
        errorCode = 0;
        for (int i = 0; i < BASE_FILES.length; i++) {
            String name = BASE_FILES[i];
            File folder = new File(targetPath + name).getParentFile();
            baseDownloads[i] = new DownloadManager(parent.mContext, sourcePath + name, folder, 2);
            if (stopped()) {
                return;
            }
            baseDownloads[i].download(null);
            if (stopped()) {
                return;
            }
        }
        errorCode = -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Share of the base map downloaded so far, over the files whose size is known; 0 before the
     * first size is known.
     */
    public double getRatio() {
        int length = 0;
        int total = 0;
        for (DownloadManager download : baseDownloads) {
            if (download != null) {
                length += download.getLength();
                total += download.getTotalLength();
            }
        }
        return total == 0 ? 0 : length * 1.0 / total;
    }
}
