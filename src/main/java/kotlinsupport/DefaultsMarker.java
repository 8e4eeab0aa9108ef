package kotlinsupport;

/**
 * Marks the constructors that stand for a call with default arguments (never instantiated).
 */
public final class DefaultsMarker {
  private DefaultsMarker() {
  }
}
