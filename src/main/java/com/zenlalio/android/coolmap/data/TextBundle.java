/*
 * Groups four public text slots that stay null until set; clone copies the four references.
 */
package com.zenlalio.android.coolmap.data;

public class TextBundle implements Cloneable {

	public String primaryText = null;
	public String secondaryText = null;
	public String tertiaryText = null;
	public String quaternaryText = null;

	
	public Object clone() throws CloneNotSupportedException {
		return (TextBundle) super.clone();
	}
}
