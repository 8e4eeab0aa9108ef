package com.vanniktech.feature

import android.app.Application
import android.content.Intent

/** The intent that opens the app at its start screen (its launcher activity). */
fun getMainIntent(application: Application): Intent =
  application.packageManager.getLaunchIntentForPackage(application.packageName)
    ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.packageName)
