package app.navigation

import androidx.navigation.NavHostController

/** A screen's navigation action on [navController]; kind 10 is "back". */
class NavigationActions(private val navController: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
