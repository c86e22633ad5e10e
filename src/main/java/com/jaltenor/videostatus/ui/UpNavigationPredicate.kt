/*
 * Adapts a Kotlin lambda to AppBarConfiguration.OnNavigateUpListener; onNavigateUp returns
 * whatever the lambda returns.
 */
package com.jaltenor.videostatus.ui

import androidx.navigation.ui.AppBarConfiguration

class UpNavigationPredicate constructor(private val predicate: () -> Boolean ) : AppBarConfiguration.OnNavigateUpListener {

    override fun onNavigateUp() = predicate()
}
