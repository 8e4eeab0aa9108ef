package radio;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

/** The radio button the themed radio button builds on. */
public class BaseRadioButton extends MaterialRadioButton {
  public BaseRadioButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}
