package app.input

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key

/** Maps a key event to a text-editing command number (0 = none). */
interface KeyEventMapping {
    fun mapKeyEvent(event: KeyEvent): Int
}

object KeyCodeMapper {
    fun toKey(keyCode: Int): Key = Key(keyCode)
}

object KeyCombos {
    val KEY_C = Key.C
    val KEY_H = Key.H
    val KEY_I = Key.I
    val KEY_J = Key.J
    val KEY_K = Key.K
    val KEY_L = Key.L
    val KEY_O = Key.O
    val KEY_P = Key.P
    val KEY_S = Key.S
    val KEY_T = Key.T
}

/** The keys pressed so far. */
class KeyState {
    val pressed = mutableSetOf<Int>()

    fun handle(key: Int) {
        pressed += key
    }
}
