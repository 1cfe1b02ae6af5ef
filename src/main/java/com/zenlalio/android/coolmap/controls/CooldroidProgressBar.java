/*
 * Rebuilds a progress drawable so that each bitmap layer becomes a rounded, horizontally repeating
 * tile. The progress and secondaryProgress layers are also wrapped in clip drawables, so they
 * widen with the bar's level. init applies this to a bundled background resource when the view is
 * created, and setYlProgressDrawable applies the same conversion to any drawable passed in later.
 */
package com.zenlalio.android.coolmap.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.zenlalio.android.coolmap.R;

public class CooldroidProgressBar extends ProgressBar {

	private int tilePadding;

	/**
	 * Holds the first bitmap met by ylTileify and is never replaced afterwards, so later drawables
	 * do not change it.
	 */
	Bitmap mSampleTile;

	public CooldroidProgressBar(Context context) {
		this(context, null);
	}

	public CooldroidProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CooldroidProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {

		Drawable rawHorizontalBackground = getContext().getResources().getDrawable(
				R.drawable.common_background_progress_style);
		if (rawHorizontalBackground != null) {
			setProgressDrawable(ylTileify(rawHorizontalBackground, false));
		}
		// tilePadding is used only as left and right padding, so the track is inset 6 px on each
		// side and gets no vertical inset.
		tilePadding = 6;
		setSecondaryProgress(0);
		setPadding(tilePadding, 0, tilePadding, 0);
	}

	public void setYlProgressDrawable(Drawable d) {
		if (d != null) {
			setProgressDrawable(ylTileify(d, false));
		}

	}

	/**
	 * Works recursively. Layer and state-list containers are rebuilt with converted children, and
	 * bitmaps become shaded shapes. clip is true only for layers whose id is progress or
	 * secondaryProgress, and a state list passes its own clip value on to every state.
	 */
	protected Drawable ylTileify(Drawable drawable, boolean clip) {

		if (drawable instanceof LayerDrawable) {
			LayerDrawable background = (LayerDrawable) drawable;
			final int N = background.getNumberOfLayers();
			Drawable[] outDrawables = new Drawable[N];

			for (int i = 0; i < N; i++) {
				int id = background.getId(i);
				outDrawables[i] = ylTileify(background.getDrawable(i),
						(id == android.R.id.progress)
								|| (id == android.R.id.secondaryProgress));
			}

			LayerDrawable newBg = new LayerDrawable(outDrawables);

			// The new LayerDrawable starts without ids, and ProgressBar finds its progress layers
			// by id, so each id is copied back to the same index.
			for (int i = 0; i < N; i++) {
				newBg.setId(i, background.getId(i));
			}

			return newBg;

		} else if (drawable instanceof StateListDrawable) {
			StateListDrawable in = (StateListDrawable) drawable;
			StateListDrawable out = new StateListDrawable();
			int numStates = in.getStateCount();
			for (int i = 0; i < numStates; i++) {
				out.addState(in.getStateSet(i),
						ylTileify(in.getStateDrawable(i), clip));
			}
			return out;

		} else if (drawable instanceof BitmapDrawable) {
			final Bitmap tileBitmap = ((BitmapDrawable) drawable).getBitmap();
			if (mSampleTile == null) {
				mSampleTile = tileBitmap;
			}

			final ShapeDrawable shapeDrawable = new ShapeDrawable(
					getYlDrawableShape());
			// REPEAT tiles the bitmap across the width, and CLAMP stretches its edge rows to fill
			// any extra height.
			final BitmapShader bitmapShader = new BitmapShader(tileBitmap,
					Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			shapeDrawable.getPaint().setShader(bitmapShader);
			// A ClipDrawable with left gravity shows a share of the width equal to level/10000, so
			// level 5000 shows the left half.
			return (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
					ClipDrawable.HORIZONTAL) : shapeDrawable;
		}

		// Drawables of any other type are returned unchanged and are not clipped, even when they
		// sit on a progress layer.
		return drawable;
	}

	Shape getYlDrawableShape() {
		// Eight radii give an x and a y value for each of the four corners, which rounds every
		// corner by 5 px. The null inset and inner radii leave the shape solid.
		float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
		return new RoundRectShape(roundedCorners, null, null);
	}

}
