/*
 * Holds one location record read from JSON; each field is mapped to its JSON key by a @JsonName
 * annotation.
 */
package app.cities;

import app.json.JsonName;

public class LocationInfo {

    @JsonName("id")
    private int cityId;
    @JsonName("lat")
    private double latitude;
    /**
     * The JSON key here is "long", not "longitude", so renaming the annotation breaks reading
     * existing data.
     */
    @JsonName("long")
    private double longitude;
    @JsonName("locationDID")
    private int locationId;
    /**
     * Kept as a raw int under the key "isilce"; no meaning is applied to it in this class.
     */
    @JsonName("isilce")
    private int districtFlag;

    /**
     * cityId can be set but has no getter here, so only the JSON mapping can read it back.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getDistrictFlag() {
        return districtFlag;
    }

    public void setDistrictFlag(int districtFlag) {
        this.districtFlag = districtFlag;
    }
}
