/*
 * Stand-in for Google's configuration content loader (obfuscated e4): the resolver a and the
 * content uri b that app.vpn2.ConnectionHelper.loadValues queries for key/value rows, with the
 * projection h. Nothing in the app creates one.
 */
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public class e4_2 {
    public static final String[] h = {"key", "value"};

    public final ContentResolver a;
    public final Uri b;

    public e4_2(ContentResolver resolver, Uri uri) {
        this.a = resolver;
        this.b = uri;
    }
}
