/*
 * Shows two native ads, an upper one and a lower one, in a single full-screen layout. onCreateView
 * inflates the layout and binds every view field first. It then asks the shared
 * NativeAdCacheManager for each placement, passing a listener that writes into the matching set of
 * fields once that ad loads. onDestroy releases both placements from the cache with the same IDs.
 */
package com.brinedor.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.wallpaper.ad.NativeAdCacheManager;

import zedge.pinterest.images.background.hd.pictures.R;

public class AdLockScreenFragment extends Fragment{

    /**
     * Set in onAttach and read by onCreateView to reach the cache manager.
     */
    private Context context;
    /**
     * Assigned in onCreateView, so onDestroy relies on the view having been created.
     */
    private NativeAdCacheManager adManager;

    /**
     * Hidden only by UpperAdListener, once the upper ad has loaded.
     */
    TextView refreshIndicator;
    ImageView coverImage;
    ImageView iconImage;
    TextView ctaText;
    TextView titleText;
    TextView bodyText;

    /**
     * The second set of views, filled only by LowerAdListener.
     */
    ImageView coverImage2;
    ImageView iconImage2;
    TextView ctaText2;
    TextView titleText2;
    TextView bodyText2;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These IDs must match the ones passed to loadAd in onCreateView so that the same cache
        // entries are released.
        adManager.release("236962506695179_236965460028217");
        adManager.release("236962506695179_236965730028190");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ad_lock_screen_full, container, false);

        bindViews(view);

        // The singleton is fetched with the application context rather than the activity context.
        adManager = NativeAdCacheManager.getInstance(this.context.getApplicationContext());

        // The views are bound just above, because the listeners write into these fields when an ad
        // arrives.
        adManager.loadAd("236962506695179_236965460028217", new UpperAdListener(this));
        adManager.loadAd("236962506695179_236965730028190", new LowerAdListener(this));

        return view;
    }

    private void bindViews( View view) {

        refreshIndicator = (TextView) view.findViewById(R.id.ad_refresh_indicator);
        coverImage = (ImageView)view.findViewById(R.id.iv_ad_cover);
        iconImage = (ImageView)view.findViewById(R.id.iv_ad_icon);
        ctaText = (TextView)view.findViewById(R.id.tv_ad_cta);
        titleText = (TextView)view.findViewById(R.id.tv_ad_title);
        bodyText = (TextView)view.findViewById(R.id.tv_ad_body);

        coverImage2 = (ImageView)view.findViewById(R.id.iv_ad_cover2);
        iconImage2 = (ImageView)view.findViewById(R.id.iv_ad_icon2);
        ctaText2 = (TextView)view.findViewById(R.id.tv_ad_cta2);
        titleText2 = (TextView)view.findViewById(R.id.tv_ad_title2);
        bodyText2 = (TextView)view.findViewById(R.id.tv_ad_body2);
        view.setVisibility(View.VISIBLE);

    }
}
