/*
 * The caller fills the public fields, and toJson reads them to build a new org.json array on each
 * call.
 */
package app.data;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One address-book contact as the contacts upload (legacy route 41) sends it.
 */
public class Contact {
    public String id;
    public String name;
    public List<String> phoneNumbers;
    public List<String> emails;

    /**
     * The batch as the contact_data array: one object per contact with id, name, phone and email
     * (the last two as arrays).
     */
    public static JSONArray toJson(List<Contact> contacts) throws org.json.JSONException {
        JSONArray array = new JSONArray();
        // A null batch gives an empty array, not an error.
        if (contacts == null) {
            return array;
        }
        for (Contact contact : contacts) {
            JSONObject item = new JSONObject();
            // JSONObject.put drops the key when the value is null, so a contact without an id or
            // name is sent without that field.
            item.put("id", contact.id);
            item.put("name", contact.name);
            // Null lists become empty arrays, so the phone and email keys are always present.
            item.put("phone", new JSONArray(contact.phoneNumbers == null ? List.of() : contact.phoneNumbers));
            item.put("email", new JSONArray(contact.emails == null ? List.of() : contact.emails));
            array.put(item);
        }
        return array;
    }
}
