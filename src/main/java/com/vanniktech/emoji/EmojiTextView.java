/*
 * A text view that, on every setText call, copies the text into a SpannableStringBuilder and lets
 * EmojiReplacer process that copy at the emoji size. The size comes from XML attributes or is set
 * later with setEmojiSize or setEmojiSizeRes, and each setter resubmits the current text so the
 * new size takes effect.
 */
package com.vanniktech.emoji;

import A4.EmojiAttributes;
import A4.EmojiReplacer;
import A4.EmojiTextViewAttrs;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public class EmojiTextView extends androidx.appcompat.widget.AppCompatTextView
{

    public float emojiSize;

    public EmojiTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // If this reads as 0, setText uses the font's line height instead.
        emojiSize = EmojiAttributes.readEmojiSize(this, attributeset, EmojiTextViewAttrs.attrs);
    }

    public float getEmojiSize()
    {
        return emojiSize;
    }

    public void setEmojiSize(int i)
    {
        emojiSize = i;
        // Running setText again on the current text repeats the replacement at the new size.
        setText(getText());
    }

    public void setEmojiSizeRes(int i)
    {
        emojiSize = getResources().getDimensionPixelSize(i);
        setText(getText());
    }

    @Override
    public final void setText(CharSequence charsequence, android.widget.TextView.BufferType buffertype)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffertype, "type");
        // In the layout editor the text is shown as given, with no emoji replacement.
        if (isInEditMode())
        {
            super.setText(charsequence, buffertype);
            return;
        }
        // A null text becomes an empty string so that the builder can always be created.
        if (charsequence == null)
        {
            charsequence = "";
        }
        android.text.SpannableStringBuilder spannablestringbuilder = new android.text.SpannableStringBuilder(charsequence);
        android.graphics.Paint.FontMetrics fontmetrics = getPaint().getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height. For example, an
        // ascent of -20 and a descent of 5 give 25.
        float f = fontmetrics.descent;
        // Without an explicit emoji size the line height of the current font is used.
        EmojiReplacer.replace(getContext(), spannablestringbuilder, emojiSize != 0.0F ? emojiSize : f - fontmetrics.ascent);
        super.setText(spannablestringbuilder, buffertype);
    }
}
