/*
 * Declares a callback interface whose one method takes an int list position.
 */
package selvovia.liga.dunia.Listener;

public class AdapterListener {

    public interface MessageAdapterListener {
        void setListtoBottom(int postion);
    }
}
