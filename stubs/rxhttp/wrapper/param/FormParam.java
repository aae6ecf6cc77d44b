// Stand-in for RxHttp 1.x (not served by Maven Central): only the members this app calls.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import rxhttp.wrapper.entity.KeyValuePair;

/**
 * A POST request whose fields are sent as application/x-www-form-urlencoded.
 */
public class FormParam extends Param {

    private final List<KeyValuePair> keyValuePairs = new ArrayList<>();

    public FormParam(String url) {
        super(url);
    }

    public FormParam add(String key, Object value) {
        keyValuePairs.add(new KeyValuePair(key, value));
        return this;
    }

    /**
     * Replaces every field named key with one field holding value.
     */
    public FormParam set(String key, Object value) {
        Iterator<KeyValuePair> it = keyValuePairs.iterator();
        while (it.hasNext()) {
            if (it.next().getKey().equals(key)) {
                it.remove();
            }
        }
        return add(key, value);
    }

    public List<KeyValuePair> getKeyValuePairs() {
        return keyValuePairs;
    }

    @Override
    public Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (KeyValuePair pair : keyValuePairs) {
            Object value = pair.getValue();
            body.add(pair.getKey(), value == null ? "" : String.valueOf(value));
        }
        return new Request.Builder()
                .url(getSimpleUrl())
                .post(body.build())
                .build();
    }
}
