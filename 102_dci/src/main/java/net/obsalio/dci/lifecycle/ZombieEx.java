package net.obsalio.dci.lifecycle;

import net.obsalio.types.InvalidStateEx;

/**
 * ZombieEx exception. Invalid usage of an object that is no longer valid on the particular context/ time requested.
 */
public class ZombieEx
                extends InvalidStateEx {
    private static final long serialVersionUID = 4669787203279135881L;

    public ZombieEx() {
        super();
    }

    public ZombieEx(String message_p) {
        super(message_p);
    }

    public ZombieEx(String message_p, Throwable cause_p) {
        super(message_p, cause_p);
    }
}
