/*
 * Holds an id, an API string and its result; only the API has a setter, and the empty constructor
 * leaves all three null.
 */
package selvovia.liga.dunia.objects;

public class APIObj {
    private String mId;
    private String mApi;
    private String mResult;

    public APIObj() {
    }

    public APIObj(String id, String api, String result) {
        mId = id;
        mApi = api;
        mResult = result;
    }

    public String getmApi() {
        return mApi;
    }

    public void setmApi(String api) {
        mApi = api;
    }

    public String getmResult() {
        return mResult;
    }
}
