/*
 * Builds the rows of a four-entry list in the configure screen, each row showing a title from the
 * itemAbout string array, an icon and a fixed right-side image. The constructor fills titleList
 * and iconList in step, so getView can read both at the same position. getView then picks the
 * click handler for the row from its position.
 */
package com.zenlalio.android.coolmap;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class AboutAdapter extends BaseAdapter
{
    final ConfigureActivity configureActivity;
    /**
     * titleList and iconList are parallel lists: entry i of each describes row i. Icons are stored
     * as boxed Integers holding drawable ids.
     */
    private ArrayList titleList = new ArrayList();
    private ArrayList iconList = new ArrayList();
    private int[] fullIcons = new int[] { R.drawable.share_soft, R.drawable.refresh_edition, R.drawable.about_soft,
            R.drawable.call_service, R.drawable.feedback }; // full
    private int[] shortIcons = new int[] { R.drawable.share_soft, R.drawable.refresh_edition, R.drawable.about_soft,
            R.drawable.call_service }; // short
    private String[] titleArray; // full
    private String[] titleArrayCopy; // full

    public AboutAdapter( ConfigureActivity configureActivity )
    {
        this.configureActivity = configureActivity;
        // 需在 configureActivity 赋值后读取资源
        titleArray = configureActivity.getResources().getStringArray(R.array.itemAbout);
        titleArrayCopy = configureActivity.getResources().getStringArray(R.array.itemAbout);
        // The loop runs over shortIcons.length (4), so only the first four itemAbout titles are
        // copied. If itemAbout has fewer than four entries, titleArrayCopy[i] throws
        // ArrayIndexOutOfBoundsException.
        for ( int i = 0; i < shortIcons.length; i++ )
        {
            titleList.add( titleArrayCopy[i] );
            iconList.add( shortIcons[i] );
        }
    }

    @Override
    public int getCount()
    {
        // The count is fixed at 4, matching the four entries the constructor puts into each list.
        // A larger value would make getView read past their ends.
        return 4;
    }

    @Override
    public Object getItem( int position )
    {
        return null;
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // A new row is inflated on every call and convertView is ignored, so each row gets a fresh
        // click listener below.
        View itemView = LayoutInflater.from( configureActivity ).inflate( R.layout.configure_list_style, null );
        LinearLayout ly = (LinearLayout) itemView.findViewById(R.id.item_style);
        ly.setBackgroundResource(R.drawable.green_item_click_bg);
        TextView tv = (TextView) itemView.findViewById(R.id.about_item_text);
        // The dimension is read in pixels, so COMPLEX_UNIT_PX applies it as is, with no extra sp
        // scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, configureActivity.getResources().getDimensionPixelSize(
                R.dimen.BASIC_FONT_SIZE_C));
        ImageView imageView = (ImageView) itemView.findViewById(R.id.five_logo);
        // The cast unboxes the Integer added from shortIcons back to a drawable id.
        imageView.setImageResource( (Integer) iconList.get( position ) );
        ImageView logo = (ImageView) itemView.findViewById(R.id.about_logo);
        logo.setBackgroundDrawable( configureActivity.getResources().getDrawable(
                R.drawable.common_background_text_right_image ) );
        TextView itemTitle = (TextView) itemView.findViewById(R.id.about_item_text);
        itemTitle.setText( (CharSequence) titleList.get( position ) );
        // Rows 0 to 3 get share, navi, configure and dial-phone listeners in that order. Any other
        // position is left without a listener.
        switch ( position )
        {
        case 0:
            itemView.setOnClickListener( new ShareClickListener( this ) );
            break;
        case 1:
            itemView.setOnClickListener( new NaviClickListener( this ) );
            break;
        case 2:
            itemView.setOnClickListener( new ConfigureClickListener( this ) );
            break;
        case 3:
            itemView.setOnClickListener( new DialPhoneClickListener( this ) );
            break;
        default:
            break;
        }

        return itemView;
    }
}
