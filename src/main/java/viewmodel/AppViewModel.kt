package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** A view model with no state of its own. */
class AppViewModel : ViewModel() {
    companion object {
        @JvmField
        val Factory: ViewModelProvider.Factory = viewModelFactory { initializer { AppViewModel() } }
    }
}
