package com.elralor.HCRZZsibada.huawei;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.io.InputStream;
import java.net.URL;

/**
 * 广告图片加载
 */
public class UiHelper {

    /**
     * Loads the image at the ImageInfo's URL off the main thread and sets it on the view on the main
     * thread. A URL that fails to load leaves the view as it is.
     */
    public static void loadImg(final ImageInfo imageInfo, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageInfo.getUrl()).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w("UiHelper", "loadImg: " + imageInfo.getUrl(), e);
                }
            }
        }).start();
    }
}
