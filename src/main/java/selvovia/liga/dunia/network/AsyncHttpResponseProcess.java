package selvovia.liga.dunia.network;

public class AsyncHttpResponseProcess implements AsyncHttpResponseListener {

    @Override
    public void before() {

    }

    @Override
    public void after(int index, String response) {
        // Only index 0 goes to processHttpResponse; any other index is ignored.
        switch (index) {
            case 0:
                processHttpResponse(response);
                break;
            default:
                break;
        }
    }

    /**
     * Default function used for processing http response.
     *
     * @param json
     */
    public void processHttpResponse(String json) {
        // A null response is dropped, so neither the success nor the fail hook runs.
        if (json != null) {
            try {
                processIfResponseSuccess(json);
            } catch (Exception e) {
                // Any exception thrown by the success hook, such as a parse error, becomes a call
                // to processIfResponseFail.
                e.printStackTrace();
                processIfResponseFail();
            }
        }
    }

    /**
     * Override this method, if want to perform post execution after getting success http response,
     * @param json
     */
    public void processIfResponseSuccess(String json){

    }
    public void processIfResponseFail() {

    }
}
