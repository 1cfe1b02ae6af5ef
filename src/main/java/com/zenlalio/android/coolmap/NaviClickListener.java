/*
 * Click handler that starts an update check for the activity held by the given adapter.
 */
package com.zenlalio.android.coolmap;

import android.view.View;

import com.zenlalio.android.coolmap.stats.UpdateManager;

class NaviClickListener
  implements View.OnClickListener
{
  final AboutAdapter adapter;

  NaviClickListener(AboutAdapter aboutAdapter)
  {
    adapter = aboutAdapter;
  }

  public void onClick(View view)
  {
    new UpdateManager(adapter.configureActivity).checkForUpdate();
  }
}
