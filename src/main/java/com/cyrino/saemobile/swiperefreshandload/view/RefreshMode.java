/*
 * Says which edges may be pulled: start, end, both, or neither. PULL_FROM_START is the default,
 * and every mode except DISABLED counts as enabled.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

public enum RefreshMode {
	
    DISABLED(0),
    PULL_FROM_START(1),
    PULL_FROM_END(2),
    BOTH(3);

    RefreshMode(int value) {}

    static RefreshMode getDefault() {
        return PULL_FROM_START;
    }

    final boolean isEnabled() {
        return this != DISABLED;
    }

    final boolean canPullFromStart() {
        return this == BOTH || this == PULL_FROM_START;
    }

    final boolean canPullFromEnd() {
        return this == BOTH || this == PULL_FROM_END;
    }
}
