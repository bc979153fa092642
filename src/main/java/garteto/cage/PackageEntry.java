/*
 * Mutable record pairing a numeric and a text id with a title, capacity, note and enabled flag;
 * the ids are set at construction while the rest start as title "Title", capacity 100, an empty
 * note and disabled.
 */
package garteto.cage;

public class PackageEntry {
    private String note;
    private int capacity;
    private boolean enabled;
    private String title;
    public String idName;
    public int idNumber;

    public PackageEntry(final int idNumber, final String idName) {
        this.idNumber = idNumber;
        this.idName = idName;
        capacity = 100;
        note = "";
        enabled = false;
        title = "Title";
    }

    /**
     * Decimal text of idNumber; for example, 7 gives "7".
     */
    public String getIdText() {
        return String.valueOf(idNumber);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(final int capacity) {
        this.capacity = capacity;
    }

    public String getNote() {
        return note;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
