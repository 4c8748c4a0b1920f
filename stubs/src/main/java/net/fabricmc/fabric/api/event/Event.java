package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Fabric API's Event: the listeners of one event, called when it is fired. */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Fires the event: calls each listener in the order they registered. */
    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }
}
