package com.vanniktech.feature

/**
 * Configuration the app hands to its features; no feature reads anything from it yet.
 */
class AppConfiguration
