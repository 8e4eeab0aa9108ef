package com.vanniktech.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.RequiresApi;

/**
 * Callers must check for API 26 or higher before calling.
 */
public final class Api26Compat {
  private Api26Compat() {
  }

  /** Keeps autofill away from the view, so its own suggestions are not covered. */
  @RequiresApi(26)
  public static void disableAutofill(AutoCompleteTextView view) {
    view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
  }
}
