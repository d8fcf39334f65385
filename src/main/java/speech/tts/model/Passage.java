package speech.tts.model;

import java.util.List;

/**
 * text and role can be set but are not readable here. items is stored as given and is null until
 * set.
 */
public class Passage {
    String name, text, role;
    int order;
    List<Word> items;

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public List<Word> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setItems(List<Word> items) {
        this.items = items;
    }
}
