/*
 * Plain holder of one city row's id and name, as read by CityDataManager.
 */
package com.sc.lk.education.db.city.entity;

public class CityModel {

    private int cityID;
    private String name;

    public CityModel(int cityID, String name) {
        this.cityID = cityID;
        this.name = name;
    }

    public int getCityID() {
        return cityID;
    }

    public String getName() {
        return name;
    }
}
