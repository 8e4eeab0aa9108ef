/*
 * A serializable check-in record, with three local-time fields stored under snake_case names.
 */
package com.vanniktech.feature.locationhistory.importexport

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from decoded input and then become null.
 */
@Serializable
data class CheckInDto(val id: String, val time: Long, val description: String? = null, val place: String, val created: Long, val updated: Long, @SerialName("local_time") val localTime: Long? = null, @SerialName("local_date") val localDate: Long? = null, @SerialName("time_zone") val timeZone: String? = null)
