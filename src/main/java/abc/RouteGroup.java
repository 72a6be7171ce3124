/*
 * One halt, the header, with the stations passed before the next halt. RouteGroupAdapter shows the
 * header and counts stations, so stations must be non-null.
 */
package abc;

import java.util.List;

public class RouteGroup {
    public RouteStation header;
    public List<RouteStation> stations;

    public RouteStation getHeader() {
        return header;
    }

    public void setHeader(RouteStation header) {
        this.header = header;
    }

    public List<RouteStation> getStations() {
        return stations;
    }

    public void setStations(List<RouteStation> stations) {
        this.stations = stations;
    }
}
