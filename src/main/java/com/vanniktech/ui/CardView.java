/*
 * A card whose background is the scheme's surface color and which owns a CompositeDisposable that
 * is disposed when the view leaves the window.
 */
package com.vanniktech.ui;

import colors.ColorScheme;

import theme.ThemeResolver;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends androidx.cardview.widget.CardView {

    /**
     * Subscriptions tied to this card's lifetime go here; once it is disposed on detach, RxJava
     * disposes anything added later immediately, so a card attached again cannot reuse it.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ColorScheme colors = ThemeResolver.schemeOf(this);
        if (colors != null) {
            setCardBackgroundColor(colors.surfaceColor());
        }
    }

	public final CompositeDisposable getCompositeDisposable() {
		return compositeDisposable;
	}

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        compositeDisposable.dispose();
    }
}
