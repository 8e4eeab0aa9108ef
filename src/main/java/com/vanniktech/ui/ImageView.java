package com.vanniktech.ui;

import android.content.Context;
import android.util.AttributeSet;

import n.o_2;

/**
 * Adds no behavior of its own.
 */
public final class ImageView extends o_2 {
    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
