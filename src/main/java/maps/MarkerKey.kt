package maps

/**
 * Key of a cached marker icon: icons of the same colour and size are drawn once.
 */
data class MarkerKey(val color: Int, val factor: Float)
