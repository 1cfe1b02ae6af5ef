package com.zenlalio.android.coolmap.download;

/**
 * Told by a DownloadManager how large its file is, once the server has answered.
 */
public interface DownloadListener {
    /**
     * @param size the full size of the file in bytes, including any part that was already on disk
     */
    void onTotalSize(int size);
}
