/*
 * Generic callback that is handed an HTTP response of type T.
 */
package selvovia.liga.dunia.volley;

public interface HttpListener<T> {
    void onHttpResponse(T response);
}
