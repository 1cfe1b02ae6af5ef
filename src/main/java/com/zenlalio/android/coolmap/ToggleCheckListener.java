/*
 * Flips MainMapExActivity's noticeCheckBox on every click. The view this listener is set on
 * becomes a second way to check or uncheck the box.
 */
package com.zenlalio.android.coolmap;

import android.view.View;

class ToggleCheckListener implements android.view.View.OnClickListener
{
  final MainMapExActivity mainMapExActivity;
  
  ToggleCheckListener(MainMapExActivity activity)
  {
    this.mainMapExActivity = activity;
    return;
  }
  
  public void onClick(View view)
  {
    boolean checked = this.mainMapExActivity.noticeCheckBox.isChecked();
    if (checked) {
      this.mainMapExActivity.noticeCheckBox.setChecked(false);
    } else {
      this.mainMapExActivity.noticeCheckBox.setChecked(true);
    }
  }
}
