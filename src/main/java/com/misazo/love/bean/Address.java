package com.misazo.love.bean;

import java.util.List;

/**
 * Reverse geocoding result: the city and the places near the location.
 */
public class Address {

    private String city;
    private List<Pois> pois;

    public String getCity() {
        return city;
    }

    public List<Pois> getPois() {
        return pois;
    }

    /**
     * One place near the location: its name and its street address.
     */
    public static class Pois {

        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
