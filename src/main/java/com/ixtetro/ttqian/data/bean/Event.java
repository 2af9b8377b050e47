package com.ixtetro.ttqian.data.bean;

/**
 * EventBus payload: an id telling what happened and its value.
 */
public class Event {
    private final int id;
    private final Object object;

    public Event(int id, Object object) {
        this.id = id;
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }
}
