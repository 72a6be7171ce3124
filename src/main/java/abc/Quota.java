/*
 * A quota's name and value. QuotaAdapter shows them as "name (value)".
 */
package abc;

public class Quota {
    public String value;
    public String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
