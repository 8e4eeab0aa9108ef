/*
 * An editable Material text field that reruns EmojiReplacer over its own text after every text
 * change. The size comes from XML attributes or from setEmojiSize and setEmojiSizeRes, which
 * resubmit the current text so that the new size is used.
 */
package com.vanniktech.emoji.material;

import A4.EmojiAttributes;
import A4.EmojiReplacer;

import G4.EmojiInputAttrs;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public class EmojiTextInputEditText extends com.google.android.material.textfield.TextInputEditText
{

    public float emojiSize;

    public EmojiTextInputEditText(Context context, AttributeSet attributeset)
    {
        super(context, attributeset, 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        emojiSize = EmojiAttributes.readEmojiSize(this, attributeset, EmojiInputAttrs.attrs);
    }

    public float getEmojiSize()
    {
        return emojiSize;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // In the layout editor no replacement is done.
        if (isInEditMode())
        {
            return;
        } else
        {
            android.graphics.Paint.FontMetrics fontmetrics = getPaint().getFontMetrics();
            float f = fontmetrics.descent;
            // Without an explicit emoji size the line height of the current font is used.
            EmojiReplacer.replace(getContext(), getText(), emojiSize != 0.0F ? emojiSize : f - fontmetrics.ascent);
            return;
        }
    }

    public void setEmojiSize(int i)
    {
        emojiSize = i;
        setText(getText());
    }

    public void setEmojiSizeRes(int i)
    {
        emojiSize = getResources().getDimensionPixelSize(i);
        setText(getText());
    }
}
