/*
 * Renders keyword search results for SearchActivity as one numbered row per PoiObject, plus a
 * trailing "more" row while the list is shorter than keywordOffset. Each result row checks
 * favoriteList, the current city's malls. When a mall matches by name or by position, the row
 * shows an indoor-map icon wired to MallClickListener and records the mall in cacheMap under the
 * row position. Icon taps go to ResultItemClickListener, which reads cacheMap and
 * keywordResultList. getCount and getView both rewrite keywordIndex with the list size.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.data.TextInfo;
import com.zenlalio.android.coolmap.view.ItemView;

class PoiListAdapter
		extends BaseAdapter
{

	final SearchActivity activity;

	PoiListAdapter( SearchActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public int getCount( )
	{
		int count = 0;
		// A null list gives zero rows. Example with keywordOffset 20: 15 results give 16 rows, row
		// 15 being the more row; 20 results give 20 rows and no more row.
		if ( activity.keywordResultList != null )
		{
			activity.keywordIndex = activity.keywordResultList.size( );
			// an extra "more" row is shown while the list is non-empty and shorter than the page limit
			if ( ( activity.keywordIndex > 0 ) && ( activity.keywordIndex < activity.keywordOffset ) )
			{
				count = activity.keywordIndex + 1;
			}
			else
			{
				count = activity.keywordIndex;
			}
		}

		return count;
	}

	@Override
	public Object getItem( int position )
	{
		// getItem and getItemId carry no data; row content is read straight from keywordResultList
		// by position.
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
		View view = null;

		// A recycled row may keep visibility settings from its previous use, which is why both
		// branches below set visibility explicitly.
		if ( convertView == null )
		{
			LayoutInflater inflater = (LayoutInflater) activity.mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			view = inflater.inflate( R.layout.list_item, null );
		}
		else
		{
			view = convertView;
		}

		if ( ( activity.keywordResultList != null )
				&& ( activity.keywordResultList.size( ) != 0 ) )
		{
			ItemView itemview = (ItemView) view;
			itemview.setPosition( position );

			ImageView indoorMapView = (ImageView) itemview.findViewById( R.id.item_show_indoormap );
			ImageView indoorMapBoundView = (ImageView) itemview.findViewById( R.id.item_indoormap_bound );

			// The indoor-map icon and its divider start hidden and reappear only if a mall matches
			// below.
			indoorMapView.setVisibility( View.GONE );
			indoorMapBoundView.setVisibility( View.GONE );

			activity.keywordIndex = activity.keywordResultList.size( );

			// The more row is the position equal to the list size, and it is drawn only when the
			// list is shorter than keywordOffset, matching the extra row counted in getCount.
			if ( ( activity.keywordIndex < activity.keywordOffset )
					&& ( position == activity.keywordIndex ) )
			{
				view.findViewById( R.id.item_icon )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_num )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_title )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_sub_title )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_check )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_check_bound )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_show_indoormap )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_indoormap_bound )
						.setVisibility( View.GONE );

				TextView title = (TextView) view.findViewById( R.id.item_title_more );
				title.setVisibility( View.VISIBLE );
			}
			else if ( ( position < activity.keywordIndex )
					&& ( activity.keywordResultList.get( position ) != null ) )
			{
				// Reached only for a non-null entry below the list size; a null entry leaves the
				// row as it was.
				view.findViewById( R.id.search_extra_bar )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_title_more )
						.setVisibility( View.GONE );
				view.findViewById( R.id.item_icon )
						.setVisibility( View.VISIBLE );
				view.findViewById( R.id.item_num )
						.setVisibility( View.VISIBLE );

				TextView title = (TextView) view.findViewById( R.id.item_title );
				title.setVisibility( View.VISIBLE );
				title.setText( ( (PoiObject) activity.keywordResultList.get( position ) ).getName( ) );

				TextView subTitle = (TextView) view.findViewById( R.id.item_sub_title );
				subTitle.setVisibility( View.VISIBLE );
				subTitle.setText( ( (PoiObject) activity.keywordResultList.get( position ) ).getAddress( ) );

				ImageView icon = (ImageView) view.findViewById( R.id.item_icon );
				icon.setVisibility( View.VISIBLE );
				icon.setImageResource( R.drawable.map_poi );

				TextView num = (TextView) view.findViewById( R.id.item_num );
				num.setVisibility( View.VISIBLE );

				// Digits shrink as numbers grow: positions 0–8 show 1–9 at 6 dip, positions 9–98
				// show 10–99 at 5 dip, and later rows use 4 dip, converted to pixels by dip2px.
				if ( position < 9 )
				{
					num.setTextSize( TypedValue.COMPLEX_UNIT_PX, MainMapExActivity.dip2px( activity, 6.0f ) );
				}
				else if ( position < 99 )
				{
					num.setTextSize( TypedValue.COMPLEX_UNIT_PX, MainMapExActivity.dip2px( activity, 5.0f ) );
				}
				else
				{
					num.setTextSize( TypedValue.COMPLEX_UNIT_PX, MainMapExActivity.dip2px( activity, 4.0f ) );
				}

				num.setText( position + 1 + "" );

				String poi_name = ( (PoiObject) activity.keywordResultList.get( position ) ).getName( );

				// Coordinates arrive as integers scaled by 100000; for example, 3990000 becomes
				// 39.9, for comparison with the decimal mall coordinates.
				double lat = ( (PoiObject) activity.keywordResultList.get( position ) ).getLat( ) / 100000.0;
				double lon = ( (PoiObject) activity.keywordResultList.get( position ) ).getLon( ) / 100000.0;

				Log.d( "CP_Coolmap", "AroundListItemProcessor poi_name =" + poi_name
						+ ",lat =" + lat
						+ ",lon=" + lon
						+ ",position = " + position );
				String city_code = "";
				String mall_name = "";
				String mall_lon = "";
				String mall_lat = "";
				String mall_id = "";

				// show the indoor map entry when the POI matches a mall by name or by position
				if ( ( activity.favoriteList != null )
						&& ( activity.favoriteList.size( ) > 0 ) )
				{
					// Mall data sits in TextInfo as text2 name, text1 id, title city code, text3
					// latitude and text4 longitude. A non-numeric latitude or longitude makes
					// parseDouble throw NumberFormatException.
					for ( int i = 0; i < activity.favoriteList.size( ); i++ )
					{
						mall_name = activity.favoriteList.get( i ).text2;
						mall_id = activity.favoriteList.get( i ).text1;
						city_code = activity.favoriteList.get( i ).title;
						mall_lat = activity.favoriteList.get( i ).text3;
						mall_lon = activity.favoriteList.get( i ).text4;
						double mall_lat_real = Double.parseDouble( mall_lat );
						double mall_lon_real = Double.parseDouble( mall_lon );
						// A position match needs both deltas under 0.001; for example, 39.9005
						// against 39.9000 matches. The loop does not stop at a match, so the last
						// matching mall sets the listener and the cacheMap entry.
						if ( ( poi_name.equals( mall_name ) )
								|| ( ( Math.abs( mall_lat_real - lat ) < 0.001 ) && ( Math.abs( mall_lon_real - lon ) < 0.001 ) ) )
						{
							indoorMapView.setVisibility( View.VISIBLE );
							indoorMapView.setImageResource( R.drawable.showindoormap );
							indoorMapBoundView.setVisibility( View.VISIBLE );
							indoorMapBoundView.setImageResource( R.drawable.img_devider );
							indoorMapView.setBackgroundResource( R.drawable.green_item_click_bg );
							indoorMapView.setOnClickListener( new MallClickListener( this, mall_id, mall_name, city_code, poi_name ) );

							final TextInfo info = new TextInfo( );
							info.title = activity.favoriteList.get( i ).title;
							info.text1 = activity.favoriteList.get( i ).text1;
							info.text2 = activity.favoriteList.get( i ).text2;
							// Entries are keyed by row position and are not removed here.
							activity.cacheMap.put( Integer.valueOf( position ), info );
						}
					}
				}

				ImageView checkBound = (ImageView) view.findViewById( R.id.item_check_bound );
				checkBound.setVisibility( View.VISIBLE );
				checkBound.setImageResource( R.drawable.img_devider );

				ImageView check = (ImageView) view.findViewById( R.id.item_check );
				check.setVisibility( View.VISIBLE );
				check.setImageResource( R.drawable.search_detail );

				check.setBackgroundResource( R.drawable.green_item_click_bg );

				itemview.setOnCheckImageClickListener( new ResultItemClickListener( this ) );
			}
		}
		else
		{
			view = null;
		}
		return view;
	}
}
