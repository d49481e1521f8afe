/*
 * Pairs a timestamp with a list of station infos in one Serializable object created only through
 * its two-argument constructor.
 */
package normenex.hgt.bicycle.models;

import java.io.Serializable;
import java.util.List;

public class GetBicycleListModel implements Serializable {

	private long timestamp;
	private List<BicycleStationInfo> stationInfos;

	public GetBicycleListModel(long timestamp, List<BicycleStationInfo> infos) {
		this.timestamp = timestamp;
		// Keeps the caller's list reference, so later changes to that list show through
		// getStationInfos.
		this.stationInfos = infos;
	}

	public List<BicycleStationInfo> getStationInfos() {
		return stationInfos;
	}

	public void setStationInfos(List<BicycleStationInfo> stationInfos) {
		this.stationInfos = stationInfos;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
