/*
 * A title and value pair for one PNR detail, set in the constructor and shown by PnrInfoAdapter.
 */
package abc;

public class PnrInfo {
    public String title;
    public String value;

    public PnrInfo(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
