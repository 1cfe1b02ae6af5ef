package com.zenlalio.android.coolmap.stats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the tracker's source URL into its target file, replacing any older copy, and keeps the
 * tracker's total and length up to date for getRatio. A failure is only printed; the ratio then
 * stays below 1.
 */
class ProgressTask implements Runnable {
	final ProgressTracker tracker;

	ProgressTask(ProgressTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(tracker.sourcePath).openConnection();
			try {
				InputStream in = connection.getInputStream();
				tracker.length = 0;
				tracker.total = connection.getContentLength();
				File target = new File(tracker.targetPath);
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						tracker.length += count;
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
