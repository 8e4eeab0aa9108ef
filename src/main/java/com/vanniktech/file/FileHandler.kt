package com.vanniktech.file

import java.io.File

/**
 * Deletes files given by paths relative to [directory] (e.g. the app's filesDir).
 */
class FileHandler(private val directory: File) {
  fun deleteFile(relativePath: String) {
    // The result of delete is ignored, so a missing file is no error.
    File(directory, relativePath).delete()
  }

  /**
   * Deletes the given directory with everything in it, or everything under [directory] when
   * [relativeDirectory] is null.
   */
  fun deleteAllFiles(relativeDirectory: String?) {
    if (relativeDirectory == null) {
      // Empties directory but keeps it; a missing directory gives null and nothing happens.
      directory.listFiles()?.forEach { it.deleteRecursively() }
    } else {
      // Removes the named folder itself as well.
      File(directory, relativeDirectory).deleteRecursively()
    }
  }
}
