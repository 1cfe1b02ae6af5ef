/*
 * Handles the buttons of the search detail screen. They share the point as plain text, add it to
 * favorites, search around it, hand its city and address to a contacts action, or toggle the intro
 * text panel. The toggle animates slipLayer, then schedules SlideUpDoneTask or SlideDownDoneTask
 * after the same duration. Those tasks post 104 or 105 to SearchDetailHandler, which pins the
 * layer with real layout params and flips firstLaunch. firstLaunch true means the panel is
 * collapsed and the next click expands it.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.zenlalio.android.coolmap.view.FavoriteFragment;

import java.util.Timer;

class SearchDetailClickListener2 implements View.OnClickListener {

	final SearchDetailActivity activity;

	SearchDetailClickListener2(SearchDetailActivity searchdetailactivity) {
		this.activity = searchdetailactivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_share: {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.SUBJECT", "");
			// The shared text is name, colon, newline, localized address label, colon, address,
			// space, newline, phone.
			intent.putExtra("android.intent.extra.TEXT",
					(new StringBuilder()).append(activity.poiObject.getName())
							.append(":\n").append(activity.getString(R.string.address))
							.append(":").append(activity.poiObject.getAddress())
							.append(" \n").append(activity.poiObject.getPhone())
							.toString());
			activity.startActivity(Intent.createChooser(intent,
					activity.getTitle()));
			return;
		}
		case R.id.detail_favorite: {
			if (activity.poiObject != null) {
				// On success the button text colour and icon change, and any live favorites list
				// and navigation point list are reloaded. A failed add shows nothing.
				if (activity.favoriteStore.addPoiToFavorites(activity.poiObject)) {
					Toast.makeText(activity, R.string.add_fav_success,
							Toast.LENGTH_LONG).show();
					activity.favoriteButton.setTextColor(0xff7b7b7b);
					activity.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null,
							activity.getResources().getDrawable(R.drawable.detail_cancelstore),
							null, null);

					if (FavoriteFragment.getInstance() != null) {
						FavoriteFragment.getInstance().loadFavorites();
					}
					if (NaviActivity.getInstance() != null) {
						NaviActivity.getInstance().initPoiList();
					}
				}
			} else {
				// Only a null poiObject reaches this toast.
				Toast.makeText(activity, R.string.add_fav_fail,
						Toast.LENGTH_LONG).show();
			}
			return;
		}
		case R.id.detail_around: {
			// The point is stored as the app's current point before the search screen opens, and
			// then this screen finishes.
			activity.appState.setCurrentPoi(activity.poiObject, null);
			activity.startActivity(new Intent("yulong.intent.action.SEARCH"));
			activity.finish();
			return;
		}
		case R.id.detail_contact: {
			Intent intent2;
			try {
				intent2 = new Intent("com.zenlalio.android.contacts.action.ADD_CONTACTS");
				String city = activity.poiObject.getCity();
				String address = activity.poiObject.getAddress();
				Log.d("CP_Coolmap", (new StringBuilder())
						.append("add POI to contact city name =")
						.append(city).toString());
				Log.d("CP_Coolmap", (new StringBuilder())
						.append("add POI to contact address =").append(address)
						.toString());
				// A missing or empty city or address stops here with a toast, and no contact
				// intent is sent.
				if (city == null || city.equals("") || address == null
						|| address.equals("")) {

					Toast.makeText(
							SearchDetailActivity.instance,
							SearchDetailActivity.instance.getString(
									R.string.detail_to_contact_not_entire),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The extra data has the form ";;city;address;", with two empty leading fields.
				intent2.putExtra("extras_cooperation_data", (new StringBuilder())
						.append(";;").append(city).append(";")
						.append(address).append(";").toString());
				intent2.putExtra("extras_cooperation_type", 9);
				activity.startActivity(intent2);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, activity.getString(R.string.detail_contacts_toast),
						Toast.LENGTH_LONG).show();
			}
			return;
		}
		case R.id.detail_intro_img: {
			// the taller the intro text, the longer the slide animation
			if (activity.introText.getHeight() > (MainMapExActivity.dip2px(activity, 478F) - activity.phoneLayer.getHeight()) / 2) {
				activity.lastClickTime = 250L;
			} else if (activity.introText.getHeight() < (MainMapExActivity.dip2px(activity, 478F) - activity.phoneLayer.getHeight()) / 2
					&& activity.introText.getHeight() > MainMapExActivity.dip2px(activity, 80F)) {
				activity.lastClickTime = 160L;
			} else {
				activity.lastClickTime = 100L;
			}
			if (activity.firstLaunch) {
				// 0 is VISIBLE. The text is shown before the layer slides down over its space.
				activity.introText.setVisibility(0);
				// The slide distance is capped at L. A text 800 high with L = 600 moves 600; a
				// shorter text moves its own height plus dip2px(4).
				if (activity.introText.getHeight() > MainMapExActivity.dip2px(activity, 478F)
						- activity.phoneLayer.getHeight()) {
					activity.slideInAnimation = new TranslateAnimation(0.0F,
							0.0F, 0.0F, MainMapExActivity.dip2px(activity, 478F)
									- activity.phoneLayer.getHeight());
				} else {
					activity.slideInAnimation = new TranslateAnimation(0.0F,
							0.0F, 0.0F, activity.introText.getHeight()
									+ MainMapExActivity.dip2px(activity, 4F));
				}
				activity.slideInAnimation.setDuration(activity.lastClickTime);
				// setFillAfter keeps the layer at its shifted position until SearchDetailHandler
				// clears the animation and applies matching margins. Without it the layer would
				// jump back when the animation ends.
				activity.slideInAnimation.setFillAfter(true);
				activity.introImage
						.setImageResource(R.drawable.detail_drop_fold);

				// The timer fires on its own thread, so the completion task only posts a message
				// to the activity handler.
				activity.slipLayer.startAnimation(activity.slideInAnimation);
				(new Timer()).schedule(new SlideUpDoneTask(this),
						activity.lastClickTime);
			} else {
				if (activity.introText.getHeight() > MainMapExActivity
						.dip2px(activity, 478F) - activity.phoneLayer.getHeight()) {
					// Collapsing moves up by the same capped distance: L, or the text height plus
					// dip2px(4).
					activity.slideOutAnimation = new TranslateAnimation(0.0F,
							0.0F, 0.0F, -MainMapExActivity.dip2px(activity, 478F)
									+ activity.phoneLayer.getHeight());
				} else {
					activity.slideOutAnimation = new TranslateAnimation(0.0F,
							0.0F, 0.0F, -(activity.introText.getHeight() + MainMapExActivity
									.dip2px(activity, 4F)));
				}
				activity.slideOutAnimation.setDuration(activity.lastClickTime);
				activity.slideOutAnimation.setFillAfter(true);
				activity.introImage.setImageResource(R.drawable.detail_drop);

				activity.slipLayer.startAnimation(activity.slideOutAnimation);
				// 4 is INVISIBLE, so the text is hidden as soon as the collapse starts.
				activity.introText.setVisibility(4);
				(new Timer()).schedule(new SlideDownDoneTask(this), activity.lastClickTime);
			}
		}
		// The intro case falls through to here after scheduling its task.
		default:
			return;
		}
	}
}
