/*
 * Exposes the singleton Moshi instance to code that Hilt doesn't inject, through an entry point in
 * the application-wide component.
 */
package entrypoints

import com.squareup.moshi.Moshi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The application's entry point into the singleton component; App.component() looks it up.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun moshi(): Moshi
}
