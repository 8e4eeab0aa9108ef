package image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image view the themed image views build on. */
public class BaseImageView extends AppCompatImageView {
  public BaseImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}
