/*
 * A clickable two-line button that inflates upper and lower text views and two alternative
 * right-hand images into itself, sets a selector drawable as its background and makes itself
 * focusable. The lower line is drawn grey. The two right-side setters each show one image view and
 * set the other to GONE, so only the kind of image set most recently is visible.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;

public class MixButtonView extends RelativeLayout {

    /************************* Variable ****************************/
    View rootView = null;

    TextView upTextView = null;
    TextView downTextView = null;
    ImageView rightImageView = null;
    ImageView rightCameraPhotoView = null;

    /************************* Constructor ****************************/
    public MixButtonView(Context context) {
        this(context, null);
    }

    public MixButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.mixbutton, this);
        // The selector background draws the pressed and focused states, and those only appear
        // because the view is made clickable and focusable just below.
        rootView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));

        rootView.setClickable(true);
        rootView.setFocusable(true);
        // Takes focus as soon as it is built.
        rootView.requestFocus();

        initViews();
    }

    /**
     * Must run after inflation because it looks children up through rootView; calling it again
     * repeats the lookups and resets the lower text to grey.
     */
    public void initViews() {
        upTextView = (TextView) rootView.findViewById(R.id.upView);
        downTextView = (TextView) rootView.findViewById(R.id.downView);
        rightImageView = (ImageView) rootView.findViewById(R.id.rightImageView);
        rightCameraPhotoView = (ImageView) rootView.findViewById(R.id.rightCameraPhotoView);

        downTextView.setTextColor(Color.GRAY);
    }

    /************************* Public Methods ****************************/
    public void setUpViewText(String text) {
        upTextView.setText(text);
    }

    public void setDownViewText(String text) {
        downTextView.setText(text);
    }

    public void setRightImageBackGround(Drawable drawable) {
        // GONE rather than INVISIBLE releases the camera photo's space, so the plain image takes
        // its place instead of sitting beside a blank slot.
        rightCameraPhotoView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageDrawable(drawable);
    }

    public void setRightCameraPhoto(Drawable drawable) {
        rightImageView.setVisibility(View.GONE);
        rightCameraPhotoView.setVisibility(View.VISIBLE);
        rightCameraPhotoView.setImageDrawable(drawable);
    }

}
