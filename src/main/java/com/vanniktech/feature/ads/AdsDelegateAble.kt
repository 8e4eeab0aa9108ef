package com.vanniktech.feature.ads

/**
 * Something (usually the screen) that owns the AdsDelegate its views show ads through.
 */
interface AdsDelegateAble {
  /**
   * The owner's views show their ads through this delegate.
   */
  val adsDelegate: AdsDelegate
}
