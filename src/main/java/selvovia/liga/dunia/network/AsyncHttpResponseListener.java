/*
 * Callback pair for HTTP responses, passing an index and the response text.
 */
package selvovia.liga.dunia.network;

public interface AsyncHttpResponseListener {
    void before();
    void after(int index, String response);
}
