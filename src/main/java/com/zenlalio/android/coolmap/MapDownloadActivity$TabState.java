package com.zenlalio.android.coolmap;

public enum MapDownloadActivity$TabState {
	ALLCITY,
    DOWNLOADCITY;
	
	/**
	 * Maps 0 to ALLCITY and 1 to DOWNLOADCITY. Any other value throws IllegalArgumentException.
	 */
	public static MapDownloadActivity$TabState fromOrdinal(int value)
    {
      if (ALLCITY.ordinal() == value)
        return ALLCITY;
      if (DOWNLOADCITY.ordinal() != value)
        throw new IllegalArgumentException("Invalid value: " + value);
      return DOWNLOADCITY;
    }
}
