/*
 * A list row that inflates an icon and a check image into itself and routes clicks on both to one
 * shared listener built around this row. The adapter sets the row's position and a
 * ViewItemClickListener in package-private fields, which is where that shared listener can find
 * them.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolmap.R;

public class ItemView extends RelativeLayout {
    /********************************* Variable *********************************/
    ViewItemClickListener checkClickListener = null;
    private ImageView iconView = null;
    private ImageView checkView = null;
    int position = 0;
    
    /********************************* Constructor *********************************/
    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.item_view, this);
        
        iconView = (ImageView) findViewById(R.id.item_icon);
        // clickListener is declared further down, but field initializers run right after super()
        // and before the rest of this constructor, so it is already set here.
        iconView.setOnClickListener(clickListener);
        
        checkView = (ImageView) findViewById(R.id.item_check);
        checkView.setOnClickListener(clickListener);
    }

    /********************************* Cells need their position in the list. *********************************/
    public void setPosition(int position) {
        // Rows are recycled, so the adapter must call this on every bind; otherwise a reused row
        // keeps the position of the row it showed before.
        this.position = position;
    }
    
    public void setOnCheckImageClickListener(ViewItemClickListener listener) {
        checkClickListener = listener;
    }

    OnClickListener clickListener = new ItemClickForwarder(this);
}
