/*
 * One saved search as HistoryStore reads and writes it. HistoryAdapter shows its title and date.
 */
package abc;

public class HistoryItem {
    /**
     * Comes from the table's autoincrement key. deleteHistory takes it back as a string.
     */
    public int id;
    public String title;
    public String date;
    /**
     * The kind of search that getHistory filters on, by exact match.
     */
    public String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
