// Stand-in for RxHttp 1.x (not served by Maven Central): only the members this app calls.
package rxhttp.wrapper.entity;

/**
 * One form field of a request.
 */
public class KeyValuePair {

    private final String key;
    private final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
