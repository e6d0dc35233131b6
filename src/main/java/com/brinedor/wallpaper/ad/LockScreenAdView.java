/*
 * Builds and shows one shared lock-screen ad layout holding two native ad slots. getInstance keeps
 * a single view created with the first Context given. On first use, or once the stored load time
 * is over three minutes old, showIn inflates the layout and starts both loads; otherwise it just
 * moves the existing layout into the new parent. PrimaryAdListener and SecondaryAdListener fill
 * the slots when loads finish, and the primary one records the load time that isAdExpired reads
 * from shared preferences.
 */
package com.brinedor.wallpaper.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.brinedor.wallpaper.util.NetworkUtils;

import zedge.pinterest.images.background.hd.pictures.R;

public class LockScreenAdView extends LinearLayout {

	private static LockScreenAdView instance;
	Context context;
	NativeAd secondaryAd;
	View adLayout;

	boolean touched = false;
	private static AdListener secondaryListener;
	private static AdListener primaryListener;
	NativeAd lockScreenAd;

	static String prefsName = "local_native_add_preference_file";
	static String lastLoadKey = "last_lockScreen_full_ad_load_request";

	TextView ad_refresh_indicator;
	ImageView iv_ad_cover;
	ImageView iv_ad_icon;
	TextView tv_ad_cta;
	TextView tv_ad_title;
	TextView tv_ad_body;
	ImageView iv_ad_cover2;
	ImageView iv_ad_icon2;
	TextView tv_ad_cta2;
	TextView tv_ad_title2;
	TextView tv_ad_body2;
	private LayoutInflater vi;

	private LockScreenAdView(Context context) {
		super(context);
		this.context = context;
		vi = LayoutInflater.from(context);

	}

	public static LockScreenAdView getInstance(Context context) {
		if (instance == null) {
			instance = new LockScreenAdView(context);
		}

		return instance;
	}

	/**
	 * With no saved time the default is now, so the difference is about zero and the ad counts as
	 * fresh; e.g. a time saved 200000 ms ago exceeds the 180000 ms limit and is expired.
	 */
	private boolean isAdExpired() {
		SharedPreferences lastLoadSp = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
		long lastTime = lastLoadSp.getLong(lastLoadKey, System.currentTimeMillis());
		return System.currentTimeMillis() - lastTime > 3 * 60 * 1000;
	}

	private void inflateAds() {
		// Inflated with this as parent for layout parameters but not attached, because showIn adds
		// it to the caller's group.
		adLayout = vi.inflate(R.layout.ad_lock_screen_full, this, false);
		lockScreenAd = new NativeAd(context,"YOUR_PLACEMENT_ID_1");
		ad_refresh_indicator = (TextView)(adLayout.findViewById(R.id.ad_refresh_indicator));
		iv_ad_cover = (ImageView) adLayout.findViewById(R.id.iv_ad_cover);
		iv_ad_icon = (ImageView) adLayout.findViewById(R.id.iv_ad_icon);
		tv_ad_cta = (TextView) adLayout.findViewById(R.id.tv_ad_cta);
		tv_ad_title = (TextView) adLayout.findViewById(R.id.tv_ad_title);
		tv_ad_body = (TextView) adLayout.findViewById(R.id.tv_ad_body);
		AdTouchListener touch = new AdTouchListener(this);
		adLayout.setOnClickListener(touch);
		adLayout.setOnTouchListener(touch);
		setOnTouchListener(touch);

		primaryListener = new PrimaryAdListener(this);
		lockScreenAd.setAdListener(primaryListener);
		secondaryAd = new NativeAd(context,"YOUR_PLACEMENT_ID_2");
		iv_ad_cover2 = (ImageView) adLayout.findViewById(R.id.iv_ad_cover2);
		iv_ad_icon2 = (ImageView) adLayout.findViewById(R.id.iv_ad_icon2);
		tv_ad_cta2 = (TextView) adLayout.findViewById(R.id.tv_ad_cta2);
		tv_ad_title2 = (TextView) adLayout.findViewById(R.id.tv_ad_title2);
		tv_ad_body2 = (TextView) adLayout.findViewById(R.id.tv_ad_body2);
		secondaryListener = new SecondaryAdListener(this);
		secondaryAd.setAdListener(secondaryListener);
		// Without a network neither ad is requested, and nothing in this class retries until
		// showIn rebuilds the layout.
		if(NetworkUtils.isNetworkAvailable(context)){
			lockScreenAd.loadAd();
			secondaryAd.loadAd();
		}

	}

	public void showIn(ViewGroup vg) {
		if(vg != null) {
			// Any missing piece forces a full rebuild; destroyAds does nothing here for ads that
			// are already null.
			if(adLayout == null || lockScreenAd == null|| secondaryAd == null) {
				destroyAds();
				inflateAds();
				vg.addView(adLayout);
			} else {
			if(isAdExpired()){

					// A view can have only one parent, so adLayout is detached before adding it to vg.
					// Only adLayout leaves the old parent; its other children stay.
					if(adLayout != null && adLayout.getParent() != null){
						((ViewGroup) adLayout.getParent()).removeView(adLayout);
					}
					destroyAds();
					inflateAds();
					vg.addView(adLayout);

			} else {

					// Not expired: the same layout and loaded ads are reused, only moved to the
					// new parent.
					if(adLayout != null && adLayout.getParent() != null){
						((ViewGroup) adLayout.getParent()).removeView(adLayout);
					}
					vg.addView(adLayout);

			}}

		}
	}

	private void destroyAds() {
		if(lockScreenAd != null) {
			// Listeners are detached before destroy so no late callback touches fields that are
			// about to be nulled; adLayout is kept, and showIn detaches it itself.
			lockScreenAd.setAdListener(null);
			lockScreenAd.destroy();
			primaryListener = null;
			lockScreenAd = null;
		}
		if(secondaryAd != null) {
			secondaryAd.setAdListener(null);
			secondaryAd.destroy();
			secondaryAd = null;
			secondaryListener = null;
		}
	}

}
