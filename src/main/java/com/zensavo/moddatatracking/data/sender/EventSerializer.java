/*
 * Turns an Event into JSON for sending. Its annotated fields go through a private Gson, and its
 * param map is then rebuilt as a list of EventParam objects and put under
 * Event.getEventParamsKey().
 */
package com.zensavo.moddatatracking.data.sender;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.beans.EventParam;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes an event with its exposed fields only, its params as a list of {"name", "value"}
 * objects.
 */
public class EventSerializer implements JsonSerializer<Event> {

    /**
     * No adapter is registered on this Gson, so calling it inside serialize writes the Event by
     * reflection and never calls back into this serializer.
     */
    private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public JsonElement serialize(final Event event, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonObject json = mGson.toJsonTree(event).getAsJsonObject();

        final List<EventParam> params = new ArrayList<>();
        for (Map.Entry<EventParamKey, String> entry : event.getEventParams().entrySet()) {
            params.add(new EventParam(entry.getKey(), entry.getValue()));
        }
        // JsonObject.add replaces any member already under this key with the param list.
        json.add(Event.getEventParamsKey(), mGson.toJsonTree(params));

        return json;
    }
}
