/*
 * Presents every sound channel in a vertical drop-down whose selection is kept in the feature
 * component's preferences. The summary is taken from the stored channel at construction and
 * replaced whenever a new channel is picked.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet

import com.vanniktech.feature.FeatureComponent
import com.vanniktech.feature.PreferencesSoundChannel

import sound.SoundChannel
import ui.Action
import ui.LayoutManagerType
import ui.soundChannelSummary

class SoundChannelPreference(context: Context, attrs: AttributeSet?) : VanniktechDropDownPreference(context, attrs) {

  init {
    key = "preferenceSoundChannel"
    isPersistent = false
    label = context.getString(R.string.vanniktech_sound_channel)

    val soundChannel = (FeatureComponent.from(this.context).preferences as PreferencesSoundChannel).soundChannel
    summary = soundChannel.soundChannelSummary(this.context)
  }

  /**
   * Rebuilt on each read so the entry equal to the stored channel is the one flagged as selected.
   */
  override val items get() = (FeatureComponent.from(context).preferences as PreferencesSoundChannel).soundChannel.let { selected ->
    SoundChannel.entries.map { channel -> SoundChannelAction(channel, channel == selected) }
  }

  override val orientation get() = LayoutManagerType.VERTICAL

  override fun selectConcreteItem(item: Action) {
    // Any Action other than SoundChannelAction throws IllegalStateException here.
    check(item is SoundChannelAction) { "Should never happen." }
    (FeatureComponent.from(context).preferences as PreferencesSoundChannel).updateSoundChannel(item.soundChannel)
    summary = item.soundChannel.soundChannelSummary(context)
  }
}
