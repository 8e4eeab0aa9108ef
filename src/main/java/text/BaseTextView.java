package text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view the themed text views build on. */
public class BaseTextView extends AppCompatTextView {
  public BaseTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}
