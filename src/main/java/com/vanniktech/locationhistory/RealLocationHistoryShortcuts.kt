/*
 * Turns each LocationHistoryShortCut entry into a launcher shortcut and publishes the whole set in
 * one call through ShortcutManagerCompat.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Publishes one dynamic home-screen shortcut per LocationHistoryShortCut; each opens the main screen
 * with the shortcut's name as extra.
 */
internal class RealLocationHistoryShortcuts(private val context: Context) : LocationHistoryShortcuts {
  override fun wireUp() {
    // setDynamicShortcuts replaces every dynamic shortcut published before, so calling wireUp
    // again leaves exactly the current entries; each shortcut's id is the entry name, the same
    // string sent as the extra.
    ShortcutManagerCompat.setDynamicShortcuts(
      context,
      LocationHistoryShortCut.values().map { shortCut ->
        ShortcutInfoCompat.Builder(context, shortCut.name)
          .setShortLabel(context.getString(shortCut.label))
          .setIcon(IconCompat.createWithResource(context, shortCut.icon))
          .setIntent(
            Intent(Intent.ACTION_VIEW)
              .setClass(context, LocationHistoryMainActivity::class.java)
              .putExtra(LocationHistoryMainActivity.EXTRA_SHORTCUT, shortCut.name),
          )
          .build()
      },
    )
  }
}
