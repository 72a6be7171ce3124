/*
 * A train as shown in lists and suggestions. DatabaseHelper fills only number and name and leaves
 * the rest null. TrainListAdapter reads number, name, times, duration, run days and classes, and
 * TrainAutoCompleteAdapter labels it "number-name".
 */
package abc;

import java.util.List;

public class Train {
    /**
     * Kept as text, and it is the key of the trains table, so it sorts as text: "10" comes before
     * "9".
     */
    public String trainNumber;
    public String trainName;
    public String trainType;
    /**
     * TrainListAdapter joins it with spaces and needs it non-null: ["Mon","Fri"] shows "Runs: Mon
     * Fri".
     */
    public List<String> runDays;
    public String originStation;
    public String originStationCode;
    public String destinationStation;
    public String destinationStationCode;
    public String departTime;
    public String arrivalTime;
    public String dayOfJourney;
    public String duration;
    /**
     * Joined the same way after "Classes: ". It must also be non-null whenever the train is
     * listed.
     */
    public List<String> classTypes;

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public List<String> getRunDays() {
        return runDays;
    }

    public void setRunDays(List<String> runDays) {
        this.runDays = runDays;
    }

    public void setOriginStation(String originStation) {
        this.originStation = originStation;
    }

    public void setOriginStationCode(String originStationCode) {
        this.originStationCode = originStationCode;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    public void setDestinationStationCode(String destinationStationCode) {
        this.destinationStationCode = destinationStationCode;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDayOfJourney(String dayOfJourney) {
        this.dayOfJourney = dayOfJourney;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<String> getClassTypes() {
        return classTypes;
    }

    public void setClassTypes(List<String> classTypes) {
        this.classTypes = classTypes;
    }
}
