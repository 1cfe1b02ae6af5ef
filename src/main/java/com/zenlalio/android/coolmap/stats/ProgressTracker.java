/*
 * Tracks progress for sourcePath and targetPath; startTask runs a ProgressTask on a new thread on
 * each call.
 */
package com.zenlalio.android.coolmap.stats;

public class ProgressTracker {
	int total;
	int length;
	final MapDownloadHelper parent;
	String sourcePath;
	String targetPath;
	public ProgressTracker(MapDownloadHelper parent, String sourcePath, String targetPath){
		this.parent = parent;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}
	
	public void startTask(){
		new Thread(new ProgressTask(this)).start();
	}
	
	public int getLength(){
		return length;
	}
	
	public double getRatio(){
		// Uses double division, so 512 of 2048 gives 0.25; a total of 0 gives NaN or Infinity, not
		// an exception.
		return length*1.0 / total;
	}
}
