// Stand-in for RxHttp 1.x (not served by Maven Central): only the members this app calls.
package rxhttp.wrapper.param;

import okhttp3.Request;

/**
 * A request's url and parameters, turned into an OkHttp request when it is sent.
 */
public abstract class Param {

    private String url;

    protected Param(String url) {
        this.url = url;
    }

    /**
     * The request url as it is sent (domain joined, query string kept).
     */
    public String getSimpleUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public abstract Request buildRequest();
}
