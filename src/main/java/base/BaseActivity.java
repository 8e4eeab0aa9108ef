package base;

import core.ScopeHolder;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends ScopeHolder {
}
