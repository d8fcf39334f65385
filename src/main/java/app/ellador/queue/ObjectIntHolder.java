package app.ellador.queue;

/**
 * Plain mutable pair of any object and an int message type, with no checks on either value.
 */
public class ObjectIntHolder {

    Object value;
    int type;


    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }
}
