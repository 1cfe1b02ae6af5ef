/*
 * Shows one store's details. onCreate reads the store id, city code and name from the intent,
 * fills the title and requests the detail document. The response reaches StoreDetailCallback,
 * which parses it into storeInfo and calls showStoreInfo, or posts failRunnable on mHandler to
 * hide the spinner and show a toast. The listeners and runnables are fields built with this
 * activity and read its package-private fields such as telView, storeId, mProgressBar and
 * mContext, which is the state they share.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.diandao.mbsmap.MBSConnection;
import com.diandao.mbsmap.MBSImageDownloader;
import com.diandao.mbsmap.MBSOperations;
import com.diandao.mbsmap.StoreDetailInfo;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.R;

public class StoreDetailActivity extends BaseActivity{

	private String mBrandBrief = null;
	private String mBrandNm = null;
	/**
	 * Also read by StoreErrorClickListener, which does nothing while it is null.
	 */
	String storeId; 
	private String cityCode; 
	ProgressBar mProgressBar = null;
	TextView telView = null;
	/**
	 * Stays null until the first successful parse; StoreDetailCallback only parses while it is
	 * null, so later documents are ignored.
	 */
	StoreDetailInfo storeInfo = null;
	
	StoreDetailCallback storeDetailCallback = new StoreDetailCallback(this);
	/**
	 * Set in onCreate; the fail runnable reads it for the error text.
	 */
	Context mContext = null;
	
	View.OnClickListener callClickListener = new CallClickListener(this);

	View.OnClickListener errorCorrectionListener = new StoreErrorClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.store_detail_layout);
		setActionBarDisplayHomeAsUpEnabled(true);
		mContext = this;
		
		Button backButton = (Button)this.findViewById(R.id.storedetail_navigation_back_button);
		// backClickListener is declared further down, but every field initializer runs when the
		// activity is constructed, before onCreate, so it is already set here.
		backButton.setOnClickListener(backClickListener);
		
		Bundle extras = this.getIntent().getExtras();
		// Without extras, storeId and cityCode stay null and requestStoreDetail still runs with
		// them.
		if(extras != null){
			storeId = extras.getString("StoreId");
			cityCode = extras.getString("CityCode");
			mBrandNm = extras.getString("StoreName");
			// The name from the intent shows at once; showStoreInfo may replace it with the name
			// from the server.
			if(mBrandNm != null)
			{
				TextView textView = (TextView)this.findViewById(R.id.storedetail_navigation_title);
				textView.setText(mBrandNm);
				TextView storeNameTextView = (TextView)this.findViewById(R.id.storedetail_name);
				storeNameTextView.setText(mBrandNm);
			}
		}
		
		setActionBarTitle(mBrandNm);
		Button errorCorrectionView = (Button)this.findViewById(R.id.button_store_error_correction);
		errorCorrectionView.setOnClickListener(errorCorrectionListener);
		
		// The progress bar must be found before the request is made, since both the fail runnable
		// and showStoreInfo hide it.
		mProgressBar = (ProgressBar)this.findViewById(R.id.store_detail_layout_progress_bar);
		requestStoreDetail();
	}
	
	/**
	 * A Handler built with no arguments is bound to the looper of the thread that constructs the
	 * activity, so the failure runnable posted by the callback runs on that thread.
	 */
	final Handler mHandler = new Handler();
	final Runnable failRunnable = new StoreLoadFailRunnable(this);
	
	final Runnable hideProgressRunnable = new HideStoreProgressRunnable(this);
	View.OnClickListener backClickListener = new BackClickListener(this);
	

	
	void showStoreInfo()	
	{
		mProgressBar.setVisibility(View.GONE);
		
		ImageView storeLogoImageView = (ImageView)this.findViewById(R.id.storedetail_bricon);
		MBSImageDownloader imageDown = new MBSImageDownloader();
		imageDown.setImageNo(R.drawable.logo);
		// setImageNo is called with the default logo before any download, and the logo download
		// only starts when the store has a logo.
		if(storeInfo.mLogo != null)
		imageDown.downloadStoreLogo(storeId, cityCode, storeInfo.mLogo, storeLogoImageView);
		
		if(storeInfo.mBrandNm != null)
		{
			mBrandNm = storeInfo.mBrandNm;
			TextView textView = (TextView)this.findViewById(R.id.storedetail_navigation_title);
			textView.setText(mBrandNm);
			TextView storeNameTextView = (TextView)this.findViewById(R.id.storedetail_name);
			storeNameTextView.setText(mBrandNm);
		}
		if(storeInfo.mPos != null)
		{
			TextView textView = (TextView)this.findViewById(R.id.storedetail_indoorPos_text); 
			textView.setText(storeInfo.mPos);
		}
		// An empty number counts as none: telView stays null and the call icon keeps its layout
		// visibility, so CallClickListener does nothing.
		if(storeInfo.mTel != null && !storeInfo.mTel.equals(""))
		{
			telView = (TextView)this.findViewById(R.id.storedetail_tel_text);
			telView.setText(storeInfo.mTel);
			
			ImageView imageViewReal = (ImageView)this.findViewById(R.id.img_del_out);
			imageViewReal.setVisibility(View.VISIBLE);
			imageViewReal.setOnClickListener(callClickListener);
		}
		if(storeInfo.mMallAddr != null)
		{
			TextView textView = (TextView)this.findViewById(R.id.storedetail_outdoorPos_text);
			textView.setText(storeInfo.mMallAddr);
		}
		if(storeInfo.mBrandBrief != null && !storeInfo.mBrandBrief.equals(""))
		{
			mBrandBrief = storeInfo.mBrandBrief;
			TextView textBriefTittle = (TextView)this.findViewById(R.id.storedetail_brief_title);
			textBriefTittle.setVisibility(View.VISIBLE);
			TextView textView = (TextView)this.findViewById(R.id.storedetail_brief);
			// ScrollingMovementMethod lets a long brief scroll inside its own TextView.
			textView.setMovementMethod(new ScrollingMovementMethod());
			textView.setText(mBrandBrief);
		}
	}
	void requestStoreDetail(){
		MBSConnection mbsConnection = new MBSConnection(storeDetailCallback);
		// The cache time is 60 × 60 × 24 × 7 = 604800, seven times the mall list's, and the page
		// is stored under the store id.
		mbsConnection.setCacheTimeOut(60 * 60 * 24 * 7);
		mbsConnection.setPageFileName(storeId);
		String storeDetailUrl = MBSOperations.getStoreDetailUrl(cityCode, storeId);
		// Returns at once; the result arrives later through storeDetailCallback's onSuccess or
		// onFailure.
		mbsConnection.asyncGet(storeDetailUrl);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
