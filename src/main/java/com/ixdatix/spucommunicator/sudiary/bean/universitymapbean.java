/*
 * Holds one named map point from JSON. The id and name keys match the field names directly, while
 * the plain latitude and longitude keys are renamed into map_ fields.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class universitymapbean {
    @SerializedName("map_id")
    public String map_id;
    @SerializedName("map_name")
    public String map_name;
    /**
     * Coordinates stay Strings, so code that needs numbers must parse them, and Double.parseDouble
     * throws on a null or non-numeric value.
     */
    @SerializedName("latitude")
    public String map_latitude;
    @SerializedName("longitude")
    public String map_longitude;

    public String getmap_id() {
        return map_id;
    }

    public void setmap_id(String map_id) {
        this.map_id = map_id;
    }

    public String getmap_name() {
        return map_name;
    }

    public void setmap_name(String map_name) {
        this.map_name = map_name;
    }

    public String getmap_latitude() {
        return map_latitude;
    }

    public void setmap_latitude(String map_latitude) {
        this.map_latitude = map_latitude;
    }

    public String getmap_longitude() {
        return map_longitude;
    }

    public void setmap_longitude(String map_longitude) {
        this.map_longitude = map_longitude;
    }
}
