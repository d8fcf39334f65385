package app.ellador.queue;

/**
 * Plain mutable pair of any object and an int count, with no checks on either value.
 */
public class ObjectIntHolder {

    Object value;
    int count;


    public Object getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
