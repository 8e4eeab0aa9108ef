package com.vanniktech.locationhistory

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. It starts the app as its host does (the launcher activity
 * found through the manifest's intent filter, brought to the resumed state) and writes a screenshot
 * of the window to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
  @Test fun start() {
    val context = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
    // single() fails unless the manifest declares exactly one launcher activity for the package.
    val activityInfo = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
    launcher.setClassName(activityInfo.packageName, activityInfo.name)

    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(activityInfo.name) as Class<Activity>
    val activity = Robolectric.buildActivity(activityClass, launcher).setup().get()

    val decorView = activity.window.decorView
    // Width and height come from layout during setup; a zero size would make createBitmap throw.
    val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
    decorView.draw(Canvas(bitmap))
    // Relative, so resolved against the working directory the run starts in.
    val file = File("target/screenshots/start.png").absoluteFile
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Started ${activityInfo.name}; screenshot: $file")
  }
}
