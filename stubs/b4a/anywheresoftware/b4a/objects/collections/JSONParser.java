// Stand-in for the B4A runtime (outside code that no registry serves): B4A's JSONParser, handing
// on to org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        JSONObject o = new JSONObject(text);
        Map map = new Map();
        map.Initialize();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are stored as org.json gives them, so a nested object stays a JSONObject and
            // an array a JSONArray, whereas B4A's parser turns them into Map and List.
            map.Put(key, o.get(key));
        }
        return map;
    }
}
