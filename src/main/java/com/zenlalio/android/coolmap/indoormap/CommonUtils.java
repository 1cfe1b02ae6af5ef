/*
 * Static helpers for the indoor map screens: hiding the soft keyboard, checking external storage,
 * decoding a file into a downsampled drawable, drawing a drawable into a bitmap, sizing a list
 * view to fit all its rows, hashing a string to lowercase hex MD5, and building a bottom-anchored
 * dialog whose buttons get listeners from a map. The helpers keep no state; createDialog falls
 * back to DismissClickListener for buttons mapped to null.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenlalio.android.coolmap.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

public class CommonUtils 
{
	public static void hideSoftInput(Context context, View rootView)
    {
        // Null inputs just return, so callers may pass a view that is not built yet.
        if(context == null || rootView == null)
            return;
        
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive())
        {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
	public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }
	
	public static Drawable loadScaledDrawable(String path, int width, int height)
    {
        BitmapFactory.Options bo = new BitmapFactory.Options();
        // The first pass reads only the image size without allocating pixels, so the sample size
        // can be chosen before the real decode.
        bo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bo);
        
        int oldWidth = bo.outWidth;
        int oldHeight = bo.outHeight;
        
        bo.inDither = false;
        bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        bo.inSampleSize = 1;
        if(oldWidth != 0 && oldHeight != 0 && width != 0 && height != 0)
            bo.inSampleSize = (oldWidth/width + oldHeight/height)/2;
        
        bo.inJustDecodeBounds = false;
        return new BitmapDrawable(BitmapFactory.decodeFile(path, bo));
    }
	
	public static Bitmap drawableToBitmap(Drawable drawable)
    {
		// ARGB_8888 keeps transparency for drawables that are not opaque, and the smaller RGB_565
		// is used otherwise; the bitmap takes the drawable's intrinsic size.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);  
		if(null != bitmap)
		{
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
        return bitmap;
    }
	
	public static void setListViewHeight(ListView view)
    {
        ListAdapter adapter = view.getAdapter();
        if(null == adapter)
            return;

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built and measured unconstrained to sum natural heights, e.g. three 50px
            // rows with a 2px divider give 150 + 2*2 = 154.
            View listItem = adapter.getView(i, null, view);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = totalHeight + (view.getDividerHeight() * (adapter.getCount() - 1) );
        view.setLayoutParams(params) ;
    }
	
	public static String md5(String string) 
	{
	    byte[] hash;
	    try 
	    {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) 
	    {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) 
	    {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        // Pads small bytes, e.g. 0x0A becomes "0a" not "a", so MD5's 16 bytes always yield 32
	        // hex characters.
	        if ((b & 0xFF) < 0x10)
	            hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
	
	public static Dialog createDialog(Activity activity, int layoutId, View layout, HashMap listenerMap)
    {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int screenWidth = dm.widthPixels;

        // Content is forced to the full screen width with wrapped height, and the window is then
        // anchored to the bottom.
        LayoutParams layoutParams = new LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT);
        Dialog dialog = new Dialog(activity, R.style.dialog);
        if(layout != null) dialog.setContentView(layout, layoutParams);
        else dialog.setContentView(LayoutInflater.from(activity).inflate(layoutId, null) , layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        
        // Keys are button view ids; an id missing from the layout or not a Button throws inside
        // the try and is skipped.
        for(Iterator<Integer> it = listenerMap.keySet().iterator(); it.hasNext(); )
        {
            int buttonId = it.next();
            Button b;
            try
            {
                b = (Button)dialog.findViewById(buttonId);
                b.getPaint().setFakeBoldText(true);
            }catch(Exception ex){
                continue;
            }
            
            // A null listener in the map means the button just closes the dialog.
            if(listenerMap.get(buttonId) == null)
                b.setOnClickListener(new DismissClickListener(dialog));
            else
                b.setOnClickListener((OnClickListener)listenerMap.get(buttonId));
        }
        
        return dialog;
    }
}
