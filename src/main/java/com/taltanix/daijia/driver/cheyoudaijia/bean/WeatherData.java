package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

/**
 * Weather answer: the city and its daily forecasts, today first.
 */
public class WeatherData {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String city;
        public List<Forecast> forecast;

        public String getCity() {
            return city;
        }

        public List<Forecast> getForecast() {
            return forecast;
        }
    }
}
