/*
 * Sends an HTTP GET through Volley: the constructor appends each param to the URL, optionally
 * shows a loading dialog, and queues a StringRequest whose callbacks dismiss the dialog before
 * passing the body or VolleyError on. Every instance shares one static queue.
 */
package selvovia.liga.dunia.volley;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import selvovia.liga.dunia.R;

public class HttpGet {
    /**
     * Created on the first construction from the application context, so the shared queue does not
     * depend on the caller's context.
     */
    private static RequestQueue mRequestQueue;

    private ProgressDialog mProgressDialog;

    public HttpGet(Context context, String url, Map<String, String> params, boolean isProgress,
                   final HttpListener listener, final HttpError error) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        if (isProgress) {
            mProgressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
        }
        StringRequest request = new StringRequest(Request.Method.GET, builder.build().toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        listener.onHttpResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgress();
                error.onHttpError(volleyError);
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * The dialog is null when isProgress was false, so both callbacks skip dismissal.
     */
    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
