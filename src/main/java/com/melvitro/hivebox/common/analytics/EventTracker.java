package com.melvitro.hivebox.common.analytics;

import com.melvitro.hivebox.core.bus.EventBus;

/** Reports UI events; the screens that act on them listen on the app bus under the same tag. */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onEvent(String tag, Object value) {
        EventBus.getInstance().post(tag, value);
    }
}
