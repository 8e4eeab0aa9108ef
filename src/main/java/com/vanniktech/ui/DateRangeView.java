/*
 * Inflates a fixed layout into a vertical linear layout and binds four required children: two
 * configuration views, a primary text view and an icon view. The children are looked up one after
 * another, and the first missing one aborts construction with an exception naming its resource.
 * Otherwise they are kept together in the public binding.
 */
package com.vanniktech.ui;

import E4.ViewBindings;

import Q4.LayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vanniktech.ui.configuration.AnyConfigurationVerticalView;

public final class DateRangeView extends android.widget.LinearLayout {
    public final LayoutBinding binding;

    public DateRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131493083, this);
        // id always holds the ID currently being looked up, so after a failed lookup it names
        // exactly the missing child for the message below.
        int id = 2131296525;
        AnyConfigurationVerticalView firstView =
            (AnyConfigurationVerticalView) ViewBindings.findChildViewById(this, 2131296525);
        if (firstView != null) {
            id = 2131296571;
            PrimaryTextView textView = (PrimaryTextView) ViewBindings.findChildViewById(this, 2131296571);
            if (textView != null) {
                id = 2131296820;
                IconView iconView = (IconView) ViewBindings.findChildViewById(this, 2131296820);
                if (iconView != null) {
                    id = 2131296910;
                    AnyConfigurationVerticalView secondView =
                        (AnyConfigurationVerticalView) ViewBindings.findChildViewById(this, 2131296910);
                    if (secondView != null) {
                        // Reached only when all four lookups succeeded, which is why binding is
                        // assigned before the constructor returns normally.
                        LayoutBinding layoutBinding = new LayoutBinding(0);
                        layoutBinding.firstView = firstView;
                        layoutBinding.textView = textView;
                        layoutBinding.iconView = iconView;
                        layoutBinding.secondView = secondView;
                        binding = layoutBinding;

                        setOrientation(LinearLayout.VERTICAL);
                        return;
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name so the exception message is
        // readable.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

	public static final int HORIZONTAL = 0;
}
