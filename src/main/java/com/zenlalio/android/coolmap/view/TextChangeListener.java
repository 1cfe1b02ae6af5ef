/*
 * Callback for text changes that takes the same four arguments as Android's
 * TextWatcher.onTextChanged.
 */
package com.zenlalio.android.coolmap.view;

public interface TextChangeListener {
    
    public void onTextChanged(CharSequence s,int start,int before,int count);
    
}
