/*
 * Holds one event id, readable through its only getter.
 */
package com.melvitro.hivebox.model.response;

public class Event {

    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
