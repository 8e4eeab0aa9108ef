package com.vanniktech.feature.locationhistory

import android.location.Address

/**
 * Holds the address that the lookup returned.
 */
data class GeoCodingResultPresent(val address: Address) : GeoCodingResult()
