package com.vanniktech.feature.locationhistory

import kotlinx.serialization.json.Json

/**
 * Unknown keys are skipped, so exports that carry more fields still import.
 */
internal fun jsonInstance() = Json { ignoreUnknownKeys = true }
