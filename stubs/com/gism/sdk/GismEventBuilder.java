// Stand-in for the UC Gism SDK's event builder: collects an event's name and values.
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private GismEventBuilder(String name) {
        this.name = name;
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public GismEventBuilder payAmount(float amount) {
        values.put("payAmount", amount);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        values.put("isPaySuccess", success);
        return this;
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        values.put("isRegisterSuccess", success);
        return this;
    }

    public GismEventBuilder registerType(String type) {
        values.put("registerType", type);
        return this;
    }

    public GismEventBuilder putKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Event build() {
        return new Event(name, new LinkedHashMap<>(values));
    }

    /** A built event: its name and values. */
    public static class Event {
        final String name;
        final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }
}
