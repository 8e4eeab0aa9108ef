package com.vanniktech.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.editorActions
import io.reactivex.Observable

/**
 * Replaces the text and puts the cursor at its end (null clears it).
 */
fun EditText.clearAppend(text: CharSequence?) {
  // Clearing and then appending leaves the cursor after the new text.
  setText("")
  if (text != null) {
    append(text)
  }
}

/**
 * Emits when the keyboard's done action is pressed.
 */
fun TextView.doneActions(): Observable<Unit> = editorActions { it == EditorInfo.IME_ACTION_DONE }
  .filter { it == EditorInfo.IME_ACTION_DONE }
  .map { }

/**
 * Focuses the view, then asks for the keyboard on a later main-thread pass.
 */
fun View.showKeyboardAndFocus() {
  requestFocus()
  // Runs after requestFocus has returned, not within it.
  post {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
  }
}
