/*
 * Builds and shows an about dialog on click, reaching the configure activity through the held
 * AboutAdapter. It first looks up the installed package's version name and stores it on that
 * activity. It then inflates the dialog layout and fills each label and value pair with string
 * resources in one shared font colour. The phone and web values are underlined and made clickable:
 * phone clicks go to a ConfigurePhoneClickListener that keeps a reference back to this listener,
 * and web clicks go to ConfigureWebClickListener. The finished builder is left in the activity's
 * dialogBuilder field before the dialog is shown.
 */
package com.zenlalio.android.coolmap;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.view.dialog.AlertDialog;

class ConfigureClickListener implements android.view.View.OnClickListener
{
  final AboutAdapter activity;
  
  ConfigureClickListener(AboutAdapter aboutadapter)
  {
    this.activity = aboutadapter;
    return;
  }
  
  public void onClick(View view)
  {
    // The inflater comes from the activity's mContext, so that context must already be set when
    // the first click arrives.
    LayoutInflater inflater = LayoutInflater.from(activity.configureActivity.mContext);
    
    // A failed version lookup is only printed. versionName then keeps whatever the activity held
    // before, which may be a value from an earlier click.
    try
    {
      PackageManager packageManager = activity.configureActivity.getPackageManager();
      String packageName = activity.configureActivity.mContext.getPackageName();
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      // The version is stored on the activity rather than in a local, and is read back from there
      // below to fill the version field.
      activity.configureActivity.versionName = packageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    
    // Inflated with no parent so the finished view can be handed to the dialog builder.
    View dialogView = inflater.inflate(R.layout.configure_dialog, null, false);
    ((TextView)dialogView.findViewById(R.id.text_edition)).setText(R.string.configure_edition);
    ((TextView)dialogView.findViewById(R.id.text_edition)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    TextView versionText = (TextView)dialogView.findViewById(R.id.edit_edition);
    String versionName = activity.configureActivity.versionName;
    versionText.setText(versionName);
    ((TextView)dialogView.findViewById(R.id.edit_edition)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    
    ((TextView)dialogView.findViewById(R.id.text_production)).setText(R.string.congfigure_production);
    ((TextView)dialogView.findViewById(R.id.text_production)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    ((TextView)dialogView.findViewById(R.id.edit_production)).setText(R.string.app_name);
    ((TextView)dialogView.findViewById(R.id.edit_production)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    
    ((TextView)dialogView.findViewById(R.id.text_engine)).setText(R.string.congfigure_engine);
    ((TextView)dialogView.findViewById(R.id.text_engine)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    ((TextView)dialogView.findViewById(R.id.text_corporation)).setText(R.string.corporation_name);
    ((TextView)dialogView.findViewById(R.id.text_corporation)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    ((TextView)dialogView.findViewById(R.id.text_phone)).setText(R.string.congfigure_phone);
    ((TextView)dialogView.findViewById(R.id.text_phone)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    
    TextView phoneText = (TextView)dialogView.findViewById(R.id.edit_phone);
    // The span runs from index 0 to the string's full length, so the whole displayed number is
    // underlined.
    SpannableString phoneString = new SpannableString("4005550100");
    UnderlineSpan phoneUnderline = new UnderlineSpan();
    int phoneLength = phoneString.length();
    phoneString.setSpan(phoneUnderline, 0, phoneLength, 0);
    phoneText.setText(phoneString);
    ((TextView)dialogView.findViewById(R.id.edit_phone)).setOnClickListener(new ConfigurePhoneClickListener(this));
    ((TextView)dialogView.findViewById(R.id.text_web)).setText(R.string.congfigure_web);
    ((TextView)dialogView.findViewById(R.id.text_web)).setTextColor(activity.configureActivity.getResources().getColor(R.color.font_color_B));
    
    TextView webText = (TextView)dialogView.findViewById(R.id.edit_web);
    SpannableString webString = new SpannableString("http://www.vendor.example");
    UnderlineSpan webUnderline = new UnderlineSpan();
    int webLength = webString.length();
    webString.setSpan(webUnderline, 0, webLength, 0);
    webText.setText(webString);
    ((TextView)dialogView.findViewById(R.id.edit_web)).setOnClickListener(new ConfigureWebClickListener(this));
    
    // The builder is kept on the activity, so each click replaces the builder left by the previous
    // click.
    activity.configureActivity.dialogBuilder = new AlertDialog.Builder(activity.configureActivity);
    activity.configureActivity.dialogBuilder.setTitle(R.string.app_name);
    activity.configureActivity.dialogBuilder.setView(dialogView);
    activity.configureActivity.dialogBuilder.setPositiveButton(R.string.noice_ensure, null);
    ((Dialog)activity.configureActivity.dialogBuilder.create()).show();
    Log.d("CP_Coolmap", "ConfigureActivity about dialog is show");
  }
}
