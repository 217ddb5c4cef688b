package core;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;

/**
 * classId records which constructor ran; handleOnBackPressed() relies on it to pick the cast and the
 * call made on callback.
 */
public final class CallbackTask extends OnBackPressedCallback {
    public final int classId;
    public final Object callback;

    public CallbackTask(NavController controller) {
        super(false);
        this.classId = 1;
        this.callback = controller;
    }

    public CallbackTask(boolean enabled, Function1 handler) {
        super(enabled);
        this.classId = 0;
        this.callback = handler;
    }

    @Override
    public final void handleOnBackPressed() {
        // 0 hands this task itself to the callback; any other value pops the controller's back stack.
        switch (this.classId) {
            case 0:
                ((Function1) this.callback).invoke(this);
                return;
            default:
                ((NavController) this.callback).popBackStack();
                return;
        }
    }
}
