/*
 * A station's code and name as read from the stations table. StationAdapter labels it "code-name".
 */
package abc;

public class Station {
    public String stationCode;
    public String stationName;

    public Station(String stationCode, String stationName) {
        this.stationCode = stationCode;
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }
}
