package com.vanniktech.feature

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * The same color with the given alpha, 0 (transparent) to 255 (opaque).
 */
@ColorInt fun @receiver:ColorInt Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha.coerceIn(0, 255))
