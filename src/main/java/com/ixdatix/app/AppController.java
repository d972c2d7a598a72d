/*
 * Holds the running application instance statically so other code can reach its context and a
 * single shared Volley queue. mInstance is set in onCreate, so getInstance and getContext only
 * work after the application has been created. The queue is built on first use with a disk cache
 * and an HTTP stack, and is started once.
 */
package com.ixdatix.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.net.URL;

/**
 * The application: keeps the application context and the Volley request queue. When the system
 * property "spu.server" is set, the queue sends requests for "*.example" hosts to that server,
 * keeping the path.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity runs; getContext throws NullPointerException if called earlier.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * Lazily creates the queue once and reuses it on later calls.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The property is read only when the queue is first built, so setting it later has no
            // effect.
            final String server = System.getProperty("spu.server");
            HurlStack stack;
            if (server == null) {
                stack = new HurlStack();
            } else {
                stack = new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        try {
                            URL url = new URL(originalUrl);
                            if (url.getHost().endsWith(".example")) {
                                // getFile keeps the path and query. For example, host
                                // "api.example" with path "/a/b" and query "c=1" is sent to the
                                // spu.server value followed by "/a/b?c=1".
                                return server + url.getFile();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hosts not ending in ".example", and URLs that fail to parse, go out
                        // unchanged.
                        return originalUrl;
                    }
                });
            }
            // Responses are cached in a "volley" folder under the app's cache directory.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(stack));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty or null tag falls back to TAG, so every request carries a tag that Volley can
        // cancel by.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
