/*
 * Width accessors kept by @Keep; both throw NullPointerException when invoked.
 */
package com.free.max.speedy.pro.base.view;

import androidx.annotation.Keep;

public class ViewWrapper {

    @Keep
    public int getWidth() {
        throw null;
    }

    @Keep
    public void setWidth(int width) {
        throw null;
    }
}
