package theme;

import com.vanniktech.feature.R;

/** The attribute sets the themed views read from their XML. */
public final class StyleableAttrs {
  public static final int[] LINEAR_LAYOUT = R.styleable.UiLinearLayout;
  public static final int[] CONSTRAINT_LAYOUT = R.styleable.UiConstraintLayout;
  public static final int[] NESTED_SCROLL_VIEW = R.styleable.UiNestedScrollView;
  public static final int[] SCROLL_VIEW = R.styleable.UiScrollView;
  public static final int[] RECYCLER_VIEW = R.styleable.UiRecyclerView;
  public static final int[] EXTENDED_FAB = R.styleable.UiExtendedFab;

  private StyleableAttrs() {
  }
}
