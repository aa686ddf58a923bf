/*
 * DBFlow type converter that stores a List<String> in a single text column as a JSON array through
 * Gson. For example, ["a","b"] is saved as the text ["a","b"] and parsed back into a two-element
 * list.
 */
package com.dallatec.close5.model.conversation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.Type;
import java.util.List;

public class StringListConvertion extends TypeConverter<String, List<String>> {

    /**
     * One Gson instance per converter, reused for both directions.
     */
    Gson gson = new Gson();

    @Override
    public String getDBValue(List<String> model) {
        return gson.toJson(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        // The anonymous TypeToken subclass keeps the generic List<String> type so Gson can build a
        // list of strings.
        Type listType = new TypeToken<List<String>>() {}.getType();
        return gson.fromJson(data, listType);
    }

}
