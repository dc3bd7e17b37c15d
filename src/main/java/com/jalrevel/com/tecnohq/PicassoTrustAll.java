package com.jalrevel.com.tecnohq;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/**
 * The one Picasso of the app. Its downloader checks the certificates and host names of the
 * shop's hosts as the platform does.
 */
public class PicassoTrustAll {

    private static Picasso mInstance = null;

    /**
     * The constructor only fills the static field; getInstance is its one caller.
     */
    private PicassoTrustAll(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mInstance = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(builder.build()))
                .build();
    }

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            // The application context is used, so the shared instance holds on to no activity.
            new PicassoTrustAll(context.getApplicationContext());
        }
        return mInstance;
    }
}
