package core;

import core.t_2;

import c4.k_2;

import U0.c_2;

import z2.o_2;

/**
 * classId records which constructor ran; b() relies on it to pick the cast and the call made on
 * callback.
 */
public final class CallbackTask extends t_2 {
    public final int classId;
    public final Object callback;

    public CallbackTask(o_2 controller) {
        super(false);
        this.classId = 1;
        this.callback = controller;
    }

    public CallbackTask(boolean enabled, c_2 handler) {
        super(enabled);
        this.classId = 0;
        this.callback = handler;
    }

    @Override
    public final void b() {
        // 0 hands this task itself to the callback; any other value calls n() on the controller.
        switch (this.classId) {
            case 0:
                ((k_2) this.callback).a(this);
                return;
            default:
                ((o_2) this.callback).n();
                return;
        }
    }
}
