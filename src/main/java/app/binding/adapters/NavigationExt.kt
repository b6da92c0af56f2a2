package app.binding.adapters

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigates only if the current destination has the action, otherwise logs an error */
fun NavController.navigateSafely(@IdRes id: Int, args: Bundle?): Any =
    if (currentDestination?.getAction(id) != null) {
        // navigate throws IllegalArgumentException if the current destination lacks the action, so
        // that case is checked first. A null destination also logs.
        navigate(id, args)
    } else {
        Log.e("NAVIGATION", "Invalid route for direction with id $id")
    }

/** Navigates only if the current destination has the action, otherwise logs an error */
fun NavController.navigateSafely(direction: NavDirections): Any =
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction)
    } else {
        Log.e("NAVIGATION", "Invalid route for direction $direction with id ${direction.actionId}")
    }
