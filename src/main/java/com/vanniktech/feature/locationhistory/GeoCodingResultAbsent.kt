package com.vanniktech.feature.locationhistory

/**
 * Stands for a lookup that found no address.
 */
object GeoCodingResultAbsent : GeoCodingResult()
