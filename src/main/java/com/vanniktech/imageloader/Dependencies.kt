/*
 * Fetches the ImageLoader registered as a system service under SYSTEM_SERVICE_IMAGE_LOADER.
 */
package com.vanniktech.imageloader

import android.content.Context

const val SYSTEM_SERVICE_IMAGE_LOADER = "image-loader"

val Context.imageLoader: ImageLoader
  get() = applicationContext.getSystemService(SYSTEM_SERVICE_IMAGE_LOADER) as ImageLoader
