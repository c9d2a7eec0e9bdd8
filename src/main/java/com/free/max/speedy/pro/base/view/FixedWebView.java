package com.free.max.speedy.pro.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose constructor avoids passing the caller's configuration to the WebView on older
 * releases.
 */
public class FixedWebView extends WebView {

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Up to API 25 the WebView is given a context with a default configuration
        super(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ? context.createConfigurationContext(new Configuration()) : context, attrs, defStyleAttr);
    }
}
