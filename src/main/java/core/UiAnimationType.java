package core;

/**
 * How a started screen enters: MODALLY slides up from the bottom.
 */
public enum UiAnimationType {
  /**
   * This is the only type that ActivityUi.applyTransition animates.
   */
  MODALLY
}
