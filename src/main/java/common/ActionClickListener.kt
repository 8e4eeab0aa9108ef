package common

import com.vanniktech.ui.ActionDelegate

/** Receives the action picked from a preference's list (the ActionDelegate of a preference). */
interface ActionClickListener : ActionDelegate
