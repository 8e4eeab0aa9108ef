/*
 * Answers whether a runtime permission is granted to the context it was made with, by comparing
 * ContextCompat's check to PERMISSION_GRANTED.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionState private constructor(private val context: Context) {
  fun isGranted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

  companion object {
    @JvmStatic fun of(context: Context) = PermissionState(context)
  }
}
