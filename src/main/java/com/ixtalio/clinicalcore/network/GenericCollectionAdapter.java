/*
 * Reads a JSON array into a new collection made by the supplied factory and writes a collection
 * back out as a JSON array. Each element is read and written by the item adapter.
 */
package com.ixtalio.clinicalcore.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Collection;

import kotlin.jvm.functions.Function0;

/**
 * A custom Moshi adapter for serializing and deserializing collections of objects.
 */
public final class GenericCollectionAdapter<TItem, TCollection extends Collection<TItem>> extends JsonAdapter<TCollection> {
    private JsonAdapter<TItem> itemAdapter;
    private Function0<TCollection> collectionFactory;

    public GenericCollectionAdapter(JsonAdapter<TItem> itemAdapter, Function0<TCollection> collectionFactory) {
        this.itemAdapter = itemAdapter;
        this.collectionFactory = collectionFactory;
    }

    @Override
    public TCollection fromJson(JsonReader reader) throws IOException {
        // The factory runs on every call, so each read fills a fresh collection that is never
        // shared with earlier results.
        TCollection collection = collectionFactory.invoke();
        reader.beginArray();

        while (reader.hasNext()) {
            TItem item = itemAdapter.fromJson(reader);
            // Elements that read as null are dropped, so [1, null, 2] yields a collection of two
            // items.
            if (item != null) {
                // Add the deserialized item to the collection
                collection.add(item);
            }
        }

        reader.endArray();
        return collection;
    }

    @Override
    public void toJson(JsonWriter writer, TCollection collection) throws IOException {
        writer.beginArray();

        // Iterate through the items in the collection and serialize them
        if (collection != null) {
            for (TItem item : collection) {
                itemAdapter.toJson(writer, item);
            }
        }

        writer.endArray();
    }
}
