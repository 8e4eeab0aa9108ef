package com.vanniktech.ui.dialog

/** The keyboard a text dialog asks for. */
enum class InputType {
  /**
   * A new constant must get a flag in mapped, which ORs it onto TYPE_CLASS_TEXT.
   */
  TEXT_CAP_WORDS,
  TEXT_CAP_SENTENCES,
  ;

  /** The matching android.text.InputType flags. */
  fun mapped(): Int = android.text.InputType.TYPE_CLASS_TEXT or when (this) {
    TEXT_CAP_WORDS -> android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
    TEXT_CAP_SENTENCES -> android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
  }
}
