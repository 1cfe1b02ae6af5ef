/*
 * Builds the settings screen: two group headers above a settings list and an about list.
 * setupGroupViews tries to load a custom group-view class by name through reflection. If the class
 * is present, it hides the plain header TextViews and inserts instances of that class; if not, it
 * styles those TextViews from the string array instead. onCreate also caps the scaled font density
 * on dense screens and tracks a static instance between onCreate and onDestroy.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class ConfigureActivity extends BaseActivity {

    private final String TAG = "CP_Coolmap";

    private static ConfigureActivity instance = null;

    Context mContext = null;
    /**
     * Matched by position with the entries of the aboutCPmapList string array, so that array needs
     * at least two items.
     */
    private final int[] textIds = new int[] { R.id.text_switch,
            R.id.text_about };
    private ListView aboutListView = null;
    AppSettings settings = CoolmapApplication.getInstance().getDataManager();;
    String versionName = "3.1.63";
    AlertDialog.Builder dialogBuilder;
    private ListView settingListView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBodyLayout(R.layout.configure);
        this.setActionBarDisplayHomeAsUpEnabled(true);

        // getDisplayMetrics hands back the Resources' own metrics, so on screens above 320 dpi
        // this caps sp text scaling at 4.3 for everything drawn with these resources afterward.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float ss1= dm.scaledDensity;
        if (dm.densityDpi > 320 && dm.scaledDensity > 4.3) {
            dm.scaledDensity = 4.3f;
        }

        instance = this;
        mContext = this;

        setupGroupViews();
        settingListView = (ListView) findViewById(R.id.configure_setting_list);
        settingListView.setAdapter(new ConfigureAdapter(this));
        aboutListView = (ListView) findViewById(R.id.list_about);
        aboutListView.setAdapter(new AboutAdapter(this));
        BehaviorReporter.reportBehavior(mContext, "CoolMap ConfigureActivity", "Created", null);
    }

    public static ConfigureActivity getInstance(){
        return instance;
    }

    @Override
    protected void onDestroy() {
        BehaviorReporter.reportBehavior(mContext, "CoolMap ConfigureActivity", "Destroy", null);
        instance = null;
        super.onDestroy();
    }

    private void setupGroupViews()
    {
        String[] groups = getResources().getStringArray(R.array.aboutCPmapList);
        LinearLayout layout1 = (LinearLayout)findViewById(R.id.text_switchLayout);
        LinearLayout layout2 = (LinearLayout)findViewById(R.id.text_aboutLayout);
        TextView tv1 = (TextView)findViewById(R.id.text_switch);
        TextView tv2 = (TextView)findViewById(R.id.text_about);

        // Loading by name keeps the screen working when the class is absent: a null class selects
        // the plain-TextView path below.
        Class<?> cooldroidGroupViewClass = null;
        try {
            cooldroidGroupViewClass = Class.forName("com.zenlalio.android.view.CooldroidGroupView");
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView not found " + e.toString());
            e.printStackTrace();
        }
        if(cooldroidGroupViewClass==null)
        {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView not found ");
            for(int i = 0; i<textIds.length; i++){
                TextView tmp = (TextView)findViewById(textIds[i]);
                tmp.setText(groups[i]);
                tmp.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_background_list_group_angle));
                tmp.setTextColor(getResources().getColor(R.color.font_color_I));
                tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.BASIC_FONT_SIZE_FIXED_D));
            }
        }
        else{
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView is found ");
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            // The group view must have a public constructor that takes only a Context;
            // getConstructor throws otherwise.
            Class[] ps = new Class[1];
            ps[0] = Context.class;
            try {
                Constructor constructor =  cooldroidGroupViewClass.getConstructor(ps);
                Object[] settingPramValues = new Object[1];
                settingPramValues[0] = mContext;
                Object switchGroupObj = constructor.newInstance(settingPramValues);

                Method setLeftText = cooldroidGroupViewClass.getMethod("setLeftText", new Class[]{CharSequence.class});
                Method setLeftSize = cooldroidGroupViewClass.getMethod("setLeftTextSize", new Class[]{int.class, float.class});
                setLeftText.invoke(switchGroupObj, groups[0]);
                // Header text is set to 14 sp, which is scaled by the capped scaledDensity from
                // onCreate.
                setLeftSize.invoke(switchGroupObj, new Integer(TypedValue.COMPLEX_UNIT_SP), new Float(14));

                // Each header fills its container's width and is only as tall as its content.
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layout1.addView((View)switchGroupObj, param1);

                Object aboutGoupObj = constructor.newInstance(settingPramValues);
                setLeftText.invoke(aboutGoupObj, groups[0]);
                setLeftSize.invoke(aboutGoupObj, new Integer(TypedValue.COMPLEX_UNIT_SP), new Float(14));

                // The second header ends up showing groups[1]; this call replaces the groups[0]
                // text set just above.
                setLeftText.invoke(aboutGoupObj, groups[1]);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.addView((View)aboutGoupObj, param2);

                Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView is found end");
            }
            catch (Exception e) {
                Log.d(TAG, e.toString());
                e.printStackTrace();
            }

        }
    }

    /**
     * True when at least one activity in the named package accepts an image share with this
     * action.
     */
    private Boolean canShareBugReport(){
        Intent intent = new Intent("android.intent.action.USERSHARE");
        intent.setType("image/*");
        intent.setPackage("com.zenlalio.android.bugreport.client");
        List<ResolveInfo> reInfo = this.getPackageManager().queryIntentActivities(intent, 0);
        if(reInfo.size() < 1)
            return false;
        else
            return true;
    }
  
}
