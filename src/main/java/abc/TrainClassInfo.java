/*
 * A travel class's code, name and info text, set in the constructor. TrainClassAdapter shows only
 * the code and name.
 */
package abc;

public class TrainClassInfo {
    public String code;
    public String name;
    public String info;

    public TrainClassInfo(String code, String name, String info) {
        this.code = code;
        this.name = name;
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
