package core

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.R

/**
 * The two steps of the search up the view tree for a back dispatcher owner: from a view to its
 * parent view, and from a view to the owner set on it.
 */
object Sink {
    val Parent: (View) -> View? = { it.parent as? View }

    val Owner: (View) -> OnBackPressedDispatcherOwner? = {
        it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
    }
}
