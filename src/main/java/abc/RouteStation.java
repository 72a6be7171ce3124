/*
 * One station on a train's route, stored as loose fields, most of them text. The route adapters
 * read name, code, day, platform, distance and the two minute counts. The other fields have
 * setters only.
 */
package abc;

public class RouteStation {
    public String dDay;
    /**
     * Shown after "Day " in a halt's row.
     */
    public String day;
    /**
     * Text that BetweenStationsAdapter shows followed by " km".
     */
    public String distanceFromSource;
    public String lat;
    public String lng;
    /**
     * Shown after "PF " in a halt's row.
     */
    public String platformNumber;
    public String stateName;
    public String stateCode;
    public String stationCode;
    public String stationName;
    public boolean stop;
    /**
     * Minutes after midnight, shown after "Dep " or "Passes " through RouteGroupAdapter.time.
     * Hours wrap at 24, so 1505 shows as 01:05.
     */
    public int stdMin;
    /**
     * Minutes after midnight, shown after "Arr " in the same HH:mm form.
     */
    public int sta;

    public void setDDay(String dDay) {
        this.dDay = dDay;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDistanceFromSource() {
        return distanceFromSource;
    }

    public void setDistanceFromSource(String distanceFromSource) {
        this.distanceFromSource = distanceFromSource;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPlatformNumber() {
        return platformNumber;
    }

    public void setPlatformNumber(String platformNumber) {
        this.platformNumber = platformNumber;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public int getStdMin() {
        return stdMin;
    }

    public void setStdMin(int stdMin) {
        this.stdMin = stdMin;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }
}
