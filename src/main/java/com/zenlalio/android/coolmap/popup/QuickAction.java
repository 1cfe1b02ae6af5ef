package com.zenlalio.android.coolmap.popup;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.Projection;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

/**
 * Popup placed over a map point: the geo point is converted to screen pixels with the projection.
 * The anchor view is only passed to showAtLocation.
 */
public class QuickAction extends PopupBase {
    protected static final int ANIM_LEFT = 1;
    protected static final int ANIM_RIGHT = 2;
    protected static final int ANIM_CENTER = 3;
    protected static final int ANIM_AUTO = 4;
    
    private int yOffset = 0;
    private TextView nameText = null;
    private TextView searchText = null;
    private TextView quickNaviText = null;
    private TextView routingText = null;

    Projection projection;
    private GeoPoint geoPoint;

    private final View rootView;

    private final ImageView arrowUp;
    private final ImageView arrowDown;
    private final LayoutInflater inflater;
    private final Context context;
    private final Animation railAnimation;

    private ViewGroup trackContainer;
    private ArrayList actions;

    private boolean animated;
    private int animStyle;

    /**
     * Constructor.
     * 
     * @param anchor
     *            Anchor view the popup is shown on
     */
    public QuickAction(View anchor, GeoPoint point, Projection projection, String name) {
        super(anchor);

        this.projection = projection;
        this.geoPoint = point;
        actions = new ArrayList();
        context = anchor.getContext();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = (ViewGroup) inflater.inflate(R.layout.quickaction, null);
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        // A single action_item view is inflated here. The four texts and their click listeners
        // belong to this one view.
        actionItemView = (LinearLayout) inflater.inflate(R.layout.action_item, null);
        nameText = (TextView) actionItemView.findViewById(R.id.popup_text_name);
        nameText.setText(name);
        searchText = (TextView) actionItemView.findViewById(R.id.popup_text_search);
        quickNaviText = (TextView) actionItemView.findViewById(R.id.popup_text_quick_navi);
        routingText = (TextView) actionItemView.findViewById(R.id.popup_text_routing);
        // Required before show(), because prepareShow throws when no content view is set.
        setContentView(rootView);
        railAnimation = AnimationUtils.loadAnimation(anchor.getContext(),
                R.anim.rail);
        railAnimation.setInterpolator(new AnimInterpolator(this));
        trackContainer = (ViewGroup) rootView.findViewById(R.id.tracks);

        animStyle = ANIM_AUTO;
        animated = true;
    }

    /**
     * Set name text click listener
     * 
     * @param listener
     *            Click listener.
     */
    public void setNameClickListener(View.OnClickListener listener) {
        nameText.setOnClickListener(listener);
    }

    /**
     * Set search text click listener
     * 
     * @param listener
     *            Click listener.
     */
    public void setSearchClickListener(View.OnClickListener listener) {
        searchText.setOnClickListener(listener);
    }

    /**
     * Set Quick Navi text click listener
     * 
     * @param listener
     *            Click listener.
     */
    public void setQuickNaviClickListener(View.OnClickListener listener) {
        quickNaviText.setOnClickListener(listener);
    }

    /**
     * Set routing text click listener
     * 
     * @param listener
     *            Click listener.
     */
    public void setRoutingClickListener(View.OnClickListener listener) {
        routingText.setOnClickListener(listener);
    }

    /**
     * Set the animation flag.
     * 
     * @param animated
     *            new flag value
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Set animation style.
     * 
     * @param animStyle
     *            animation style, default is set to ANIM_AUTO
     */
    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    /**
     * Add action item
     * 
     * @param action
     */
    public void addAction(ActionItem action) {
        actions.add(action);
    }
    
    private View actionItemView;

    /**
     * Order matters. prepareShow must come first. rootView must be measured before its size and
     * the arrows' measured widths are read.
     */
    public void show() {
        prepareShow();

        Point pointXy = new Point();
        projection.toPixels(geoPoint, pointXy);

        addActionViews();

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = rootView.getMeasuredWidth();
        int rootHeight = rootView.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Centers the popup over the point, then clamps it to the screen. Example: screen 480,
        // width 300, point x 400 gives 250, which is clamped to 180. Point x 100 gives -50, which
        // is clamped to 0.
        int xPos = pointXy.x - (rootWidth / 2);
        int yPos;

        // A popup wider than the screen still gets a negative xPos.
        if (xPos + rootWidth > screenWidth) {
            xPos = screenWidth - rootWidth;
        } else if (xPos < 0) {
            xPos = 0;
        }

        // Place the popup below the point if it does not fit above it
        if (rootHeight > pointXy.y
                + MainMapExActivity.dip2px(context, 2)) {
            // Below the point: shifted down by dip2px(context, 29), minus yOffset. Above it, the
            // top is y minus the height, plus dip2px(context, 17).
            yPos = pointXy.y + MainMapExActivity.dip2px(context, 29) - yOffset;
            // The arrow's x is relative to the popup's left edge. Example: point x 400 with xPos
            // 180 puts the arrow at 220.
            setArrowPosition(R.id.arrow_up, pointXy.x - xPos);
        } else {
            yPos = pointXy.y - rootHeight + MainMapExActivity.dip2px(context, 17) + yOffset;
            setArrowPosition(R.id.arrow_down, pointXy.x - xPos);
        }

        // onTop is true when the popup is placed above the point.
        applyAnimStyle(screenWidth, pointXy.x,
                rootHeight <= pointXy.y + MainMapExActivity.dip2px(context, 2));

        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, xPos, yPos);
    }

    /**
     * Quarter-screen thresholds use integer division. For width 480: arrowPos up to 120 is left,
     * 121 to 359 is center, 360 and up is right.
     */
    private void applyAnimStyle(int screenWidth, int anchorXCenter,
            boolean onTop) {
        // Valid only after rootView has been measured, which show() does first.
        int arrowPos = anchorXCenter - arrowUp.getMeasuredWidth() / 2;

        switch (animStyle) {
        case ANIM_LEFT:
            popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                    : R.style.Animations_PopDownMenu_Left);
            break;

        case ANIM_RIGHT:
            popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                    : R.style.Animations_PopDownMenu_Right);
            break;

        case ANIM_CENTER:
            popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                    : R.style.Animations_PopDownMenu_Center);
            break;

        case ANIM_AUTO:
            // Pick the style from the arrow's horizontal position on screen
            if (arrowPos <= screenWidth / 4) {
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
            } else if (arrowPos > screenWidth / 4
                    && arrowPos < screenWidth / 4 * 3) {
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
            } else {
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Add action to QuickAction popup
     */
    private void addActionViews() {
        // Views are inserted from index 1 on, after the first child of the tracks container. With
        // no actions, nothing is added.
        View container;

        int index = 1;

        for (int i = 0; i < actions.size(); i++) {
            ((ActionItem) actions.get(i)).getTitle();
            ((ActionItem) actions.get(i)).getIcon();
            ((ActionItem) actions.get(i)).getBackground();
            ((ActionItem) actions.get(i)).getText();

            // Every action gets the same actionItemView instance.
            container = getActionItemView();

            container.setFocusable(true);
            container.setClickable(true);

            if (container.getParent() == null) {
                trackContainer.addView(container, index++);
            }
        }
    }

    private View getActionItemView() {
        return actionItemView;
    }

    /**
     * requestedX is the id of the arrow to show, and requestedWidth is its x within the popup. The
     * margin centers the arrow on that x. Example: x 220 with arrow width 20 gives margin 210.
     * Only the chosen arrow is made visible here, and the other is hidden.
     */
    private void setArrowPosition(int requestedX, int requestedWidth) {
        View showArrow = (requestedX == R.id.arrow_up) ? arrowUp : arrowDown;
        View hideArrow = (requestedX == R.id.arrow_up) ? arrowDown : arrowUp;
        hideArrow.setVisibility(View.INVISIBLE);

        // The down arrow's width is used for both arrows.
        final int arrowWidth = arrowDown.getMeasuredWidth();
        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
                .getLayoutParams();

        param.leftMargin = requestedWidth - arrowWidth / 2;
        showArrow.setLayoutParams(param);
    }
}
