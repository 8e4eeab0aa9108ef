package history;

/**
 * The screen hosting the map marker styles view.
 */
public interface MarkerStylesHost {
}
