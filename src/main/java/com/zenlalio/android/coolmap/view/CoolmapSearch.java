/*
 * A compound search box that inflates a leading image, a text field and a delete image into
 * itself, then attaches a text watcher and a delete-click listener, each built around this view.
 * Callers read and write the query through setText and getText, change the hint, or register a
 * TextChangeListener. The listener is kept in a package-private field so other classes in this
 * package can reach it. The delete image starts out invisible.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolmap.R;

public class CoolmapSearch extends RelativeLayout {
    /********************************* Variable *********************************/
    ImageView headImageView = null;
    EditText searchEditText = null;
    ImageView deleteImageView = null;
    Context mContext = null;

    /**
     * Null until setOnTextChangedListener is called; a later call replaces the earlier listener.
     */
    TextChangeListener textChangedListener = null;

    /********************************* Constructor *********************************/
    public CoolmapSearch(Context context) {
        // Both shorter constructors chain down to the three-argument one, so initView runs exactly
        // once however the view is created.
        this(context, null);
    }

    public CoolmapSearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoolmapSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    /********************************* Init View *********************************/
    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the returned view is this layout itself and the lookups below search its children.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coolmapsearch, this);
        headImageView = (ImageView) view.findViewById(R.id.img_search_head);
        searchEditText = (EditText) view.findViewById(R.id.et_search_edit);
        deleteImageView = (ImageView) view.findViewById(R.id.img_search_delete);
        // INVISIBLE keeps the delete image's space in the layout, so the text field does not
        // resize when the image is shown again.
        hideDeleteButton();

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        deleteImageView.setOnClickListener(new ClearButtonListener(this));
    }

    private void hideDeleteButton() {
        deleteImageView.setVisibility(View.INVISIBLE);
    }

    /********************************* Public Methods *********************************/
    public void setSearchHint(String text) {
        searchEditText.setHint(text);
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void setText(String text) {
        searchEditText.setText(text);
    }

    public String getText() {
        // The field's current contents as a String; an empty field gives an empty string.
        return searchEditText.getText().toString();
    }

    public void setOnTextChangedListener(TextChangeListener listener) {
        textChangedListener = listener;
    }
}
