/*
 * Builds Huawei PPS native ad views in five layouts (video, big image, three images, small image,
 * icon) over the current Unity activity. Each factory inflates its layout with
 * UnityPlayer.currentActivity and registers the ad with the PPSNativeView root. It then fills the
 * title and label and shows the AppDownloadButton only when the SDK accepts its registration. It
 * also wires the close icon to AdListener.onClose and loads images through UiHelper. The caller
 * must attach the returned view; nothing here adds it to a parent or removes it.
 */
package com.elralor.HCRZZsibada.huawei;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建广告view 的工厂类
 */

public class NativeViewFactory {

    /**
     * 创建视频广告view
     */
    public static View createVideoAdView(final INativeAd nativeAd, final AdListener adListener){

        // Inflated with a null parent, so the root's layout params take effect only once the
        // caller adds the view; UnityPlayer.currentActivity must be set at call time.
        View videoAdView = LayoutInflater.from(UnityPlayer.currentActivity).inflate(R.layout.ad_item_native_video, null);


        PPSNativeView ppsNativeView = videoAdView.findViewById(R.id.ad_root_layout);
        // The ad is registered once here by itself and again below with the click views and the
        // video view.
        ppsNativeView.register(nativeAd);

        TextView tvTitle = videoAdView.findViewById(R.id.ad_title_tv);

        NativeVideoView adVideoView = videoAdView.findViewById(R.id.ad_video);

        TextView tvCta = videoAdView.findViewById(R.id.ad_show_detail_tv);
        TextView tvLabel = videoAdView.findViewById(R.id.ad_label_tv);

        AppDownloadButton appDownloadButton = videoAdView.findViewById(R.id.ad_download_btn);
        ImageView ivClose = videoAdView.findViewById(R.id.unlike_iv);

        //标题
        tvTitle.setText(nativeAd.getTitle());
        //广告
        tvLabel.setText(nativeAd.getLabel());
        //按钮文字描述
        tvCta.setText(nativeAd.getCta());


        // Only the call-to-action text goes into the click-view list, so the title and label are
        // not passed to the SDK as click targets.
        List<View> clickViews=new ArrayList<View>();
        clickViews.add(tvCta);
        ppsNativeView.register(nativeAd,clickViews,adVideoView);

        // register reports whether the button could be bound to this ad. When it returns false the
        // button is set to GONE so it takes no space; when true, refreshStatus updates it after
        // binding.
        if (ppsNativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        //广告封面
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), adVideoView.getPreviewImageView());
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the close icon does nothing; the view is never removed
                // here.
                if (adListener != null){
                    adListener.onClose();
                }
            }
        });

        return videoAdView;
    }

    /**
     * 创建大图广告view
     */
    public static View createBigImgAdView(final INativeAd nativeAd, final AdListener adListener){

        View  bigImgAdView = LayoutInflater.from(UnityPlayer.currentActivity).
                inflate(R.layout.ad_item_native_big_pic, null);

        PPSNativeView ppsNativeView =  bigImgAdView.findViewById(R.id.ad_root_layout);
        // Same registration as the video view, but without a click-view list or media view.
        ppsNativeView.register(nativeAd);

        TextView tvTitle = bigImgAdView.findViewById(R.id.ad_title_tv);

        ImageView imageView = bigImgAdView.findViewById(R.id.ad_img_iv);

        TextView tvLabel = bigImgAdView.findViewById(R.id.ad_label_tv);

        AppDownloadButton appDownloadButton = bigImgAdView.findViewById(R.id.ad_download_btn);
        ImageView ivClose = bigImgAdView.findViewById(R.id.unlike_iv);

        //标题
        tvTitle.setText(nativeAd.getTitle());
        //广告
        tvLabel.setText(nativeAd.getLabel());

        if (ppsNativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null){
                    adListener.onClose();
                }
            }
        });

        // Loads only the first image; an empty or null list fails as in the video view.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0),imageView);

        return bigImgAdView;
    }
    /**
     * 创建三图广告view
     */
    public static View createThreeImgAdView(final INativeAd nativeAd,final  AdListener adListener){

        View  threeImgAdView = LayoutInflater.from(UnityPlayer.currentActivity).
                inflate(R.layout.ad_item_native_three_img, null);

        PPSNativeView ppsNativeView =  threeImgAdView.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);

        TextView tvTitle = threeImgAdView.findViewById(R.id.ad_title_tv);

        ImageView imageView1 = threeImgAdView.findViewById(R.id.ad_img1_iv);

        ImageView imageView2 = threeImgAdView.findViewById(R.id.ad_img2_iv);

        ImageView imageView3 = threeImgAdView.findViewById(R.id.ad_img3_iv);

        TextView tvLabel = threeImgAdView.findViewById(R.id.ad_label_tv);

        AppDownloadButton appDownloadButton = threeImgAdView.findViewById(R.id.ad_download_btn);
        ImageView ivClose = threeImgAdView.findViewById(R.id.unlike_iv);

        //标题
        tvTitle.setText(nativeAd.getTitle());
        //广告
        tvLabel.setText(nativeAd.getLabel());

        if (ppsNativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null){
                    adListener.onClose();
                }
            }
        });

        List<ImageInfo> ivList =  nativeAd.getImageInfos();

        // Images load only when there are at least three; with two, all three ImageViews stay
        // empty instead of filling the first two. Any image past index 2 is ignored.
        if (ivList != null && ivList.size() >= 3){
            UiHelper.loadImg(ivList.get(0),imageView1);
            UiHelper.loadImg(ivList.get(1),imageView2);
            UiHelper.loadImg(ivList.get(2),imageView3);
        }

        return threeImgAdView;
    }

    /**
     * 创建小图模式广告view
     */
    public static View createSmallImgAdView(final INativeAd nativeAd,final AdListener adListener){

        View  smallImgAdView = LayoutInflater.from(UnityPlayer.currentActivity).
                inflate(R.layout.ad_item_native_small_img, null);

        PPSNativeView ppsNativeView =  smallImgAdView.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);

        TextView tvTitle = smallImgAdView.findViewById(R.id.ad_title_tv);

        ImageView imageView = smallImgAdView.findViewById(R.id.ad_img_iv);

        TextView tvLabel = smallImgAdView.findViewById(R.id.ad_label_tv);

        AppDownloadButton appDownloadButton = smallImgAdView.findViewById(R.id.ad_download_btn);
        ImageView ivClose = smallImgAdView.findViewById(R.id.unlike_iv);

        //标题
        tvTitle.setText(nativeAd.getTitle());
        //广告
        tvLabel.setText(nativeAd.getLabel());


        if (ppsNativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null){
                    adListener.onClose();
                }
            }
        });

        // Only the first image is used, with the same empty-list rule as the other single-image
        // views.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0),imageView);

        return smallImgAdView;
    }

    /**
     * 创建图标广告view
     */
    public static View createIconAdView(final INativeAd nativeAd, final AdListener adListener){

        View  iconAdView = LayoutInflater.from(UnityPlayer.currentActivity).
                inflate(R.layout.ad_item_native_icon, null);

        PPSNativeView ppsNativeView =  iconAdView.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);

        TextView tvAppName = iconAdView.findViewById(R.id.ad_app_name_tv);

        TextView tvTitle = iconAdView.findViewById(R.id.ad_title_tv);

        ImageView imageView = iconAdView.findViewById(R.id.ad_img_iv);

        TextView tvLabel = iconAdView.findViewById(R.id.ad_label_tv);

        AppDownloadButton appDownloadButton = iconAdView.findViewById(R.id.ad_download_btn);
        ImageView ivClose = iconAdView.findViewById(R.id.unlike_iv);

        //标题
        tvTitle.setText(nativeAd.getTitle());
        //广告
        tvLabel.setText(nativeAd.getLabel());
        //应用名称
        if (nativeAd.getAppInfo() != null){
            // Set only when getAppInfo is non-null; otherwise the app name view keeps its layout
            // text.
            tvAppName.setText(nativeAd.getAppInfo().getAppName());
        }


        if (ppsNativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null){
                    adListener.onClose();
                }
            }
        });

        // The icon comes from the first ImageInfo, so the list must not be empty.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0),imageView);

        return iconAdView;
    }
}
