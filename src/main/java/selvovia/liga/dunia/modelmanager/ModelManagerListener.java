package selvovia.liga.dunia.modelmanager;

/**
 * Every ModelManager caller passes a String, the response's toString(), to onSuccess.
 */
public interface ModelManagerListener {

    /**
     * When get data success
     *
     * @param data
     */
    public void onSuccess(Object data);

    /**
     * When getting data fails
     */
    public void onError();

}
