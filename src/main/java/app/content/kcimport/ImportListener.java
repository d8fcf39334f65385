/*
 * Notified when the import list changes, as a whole or at one position.
 */
package app.content.kcimport;

public interface ImportListener {
    void onListChanged();
    void onItemChanged(int postion);

}
