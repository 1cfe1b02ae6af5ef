/*
 * Plain holder for a title, a subtitle and four text lines, each starting as an empty string.
 */
package com.zenlalio.android.coolmap.data;

public class TextInfo {

    public String title = "";

    public String subtitle = "";

    public String text1 = "";

    public String text2 = "";

    public String text3 = "";

    public String text4 = "";
    
    public TextInfo() {
        
    }
}
