/*
 * Inflates a fixed empty-state layout into this vertical LinearLayout and checks that its button
 * and three primary text views are present, without keeping references to them. Construction fails
 * on the first missing child, naming its resource; on success the view gets equal top and bottom
 * padding from a dimension resource and no side padding.
 */
package com.vanniktech.ui;

import E4.ViewBindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * A vertical layout for empty states with three text views and a [Button].
 */

public final class EmptyStateView extends LinearLayout {

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(2131493085, this);

        // As in the other bound views, id follows the current lookup so the exception below
        // reports the first missing child.
        int id = 2131296444;
        if ((Button) ViewBindings.findChildViewById(this, 2131296444) != null) {
            id = 2131296520;
            if ((PrimaryTextView) ViewBindings.findChildViewById(this, 2131296520) != null) {
                id = 2131296920;
                if ((PrimaryTextView) ViewBindings.findChildViewById(this, 2131296920) != null) {
                    id = 2131296966;
                    if ((PrimaryTextView) ViewBindings.findChildViewById(this, 2131296966) != null) {
                        setOrientation(LinearLayout.VERTICAL);

                        int padding = context.getResources().getDimensionPixelSize(2131166057);
                        // setPadding takes left, top, right, bottom, so only the vertical edges
                        // get the spacing.
                        setPadding(0, padding, 0, padding);
                        return;
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
