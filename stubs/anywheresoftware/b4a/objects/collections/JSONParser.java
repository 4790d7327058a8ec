// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.collections.JSONParser), not the original: over Android's
// org.json; an array becomes a java.util.List and an object a java.util.Map.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** Throws a JSONException when the text is not a JSON array. */
    @SuppressWarnings("unchecked")
    public List NextArray() throws JSONException {
        List list = new List();
        list.setObject((java.util.List<Object>) convert(new JSONArray(text)));
        return list;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) o).length(); i++)
                list.add(convert(((JSONArray) o).get(i)));
            return list;
        }
        if (o instanceof JSONObject) {
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, convert(((JSONObject) o).get(key)));
            }
            return map;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
