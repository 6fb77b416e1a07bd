/*
 * Callback that receives the VolleyError when an HTTP request fails.
 */
package selvovia.liga.dunia.volley;

import com.android.volley.VolleyError;

public interface HttpError {
    void onHttpError(VolleyError error);
}
