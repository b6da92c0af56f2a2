@file:JvmName("AppVersionKt")
package app.binding.adapters

import android.app.Application
import android.content.pm.PackageManager

/**
 * Returns the version name of the app, or an empty string if its package is not found
 */
fun getVersionName(app: Application): String =
    try {
        // Flags 0 ask for basic package info only, which includes versionName.
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
