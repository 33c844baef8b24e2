/*
 * Shows a two-day weather forecast for the city stored in preferences. loadWeather reads the city
 * and fetchWeather requests WEATHER_URL with the name appended, then parses the body with Gson
 * into WeatherData. The first forecast entry fills today's views and the second, if present, fills
 * tomorrow's, after which setWeatherIcons picks icons from keywords in the weather type. The
 * loading indicator started in loadWeather is dismissed on every path: request failure, missing
 * data, parse error or success.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.Forecast;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WeatherData;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.google.gson.Gson;

import app.config.AppConfig;
import app.config.AppConstants;
import app.util.ApiClient;
import app.util.LogUtil2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class WeatherActivity extends BaseActivity {

    public static final String WEATHER_URL = AppConstants.HOST + "/weather/weather_mini?city=";

    @BindView(R.id.today_pic)
    public ImageView today_pic;

    @BindView(R.id.today_temperature)
    public TextView today_temperature;

    @BindView(R.id.today_type)
    public TextView today_type;

    @BindView(R.id.weather_city)
    public TextView weather_city;

    @BindView(R.id.tomorrow_type)
    public TextView tomorrow_type;

    @BindView(R.id.tomorrow_temperature)
    public TextView tomorrow_temperature;

    @BindView(R.id.tomorrow_pic)
    public ImageView tomorrow_pic;

    @OnClick(R.id.weather_back)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        setStatusBarTransparent();

        loadWeather();
    }

    private void loadWeather() {
        showLoading(false);
        // 成都 is the fallback when no city has been saved under "city".
        String cityName =  AppConfig.getInstance().readPref("city","成都");


        fetchWeather(cityName);
    }

    //请求数据
    private void fetchWeather(String city) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<ResponseBody> call = apiService.getUrl(WEATHER_URL + city);
        // The request runs asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread, which lets them set views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Gson gson = new Gson();
                    WeatherData weatherData;
                    // An unsuccessful response has a null body, so this throws and the catch below
                    // handles it, leaving the views unchanged.
                    String json = response.body().string();
                    LogUtil2.warn("TAG",json);
                    weatherData = gson.fromJson(json, WeatherData.class);
                    if (weatherData == null || weatherData.getData() == null){
                        dismissLoading();
                        return;
                    }
                    List<Forecast> forecastList = weatherData.getData().getForecast();
                    // The city name is shown even when the forecast list turns out to be empty.
                    weather_city.setText(weatherData.getData().getCity());
                    if (forecastList == null || forecastList.isEmpty()) {
                        dismissLoading();
                        return;
                    }
                    Forecast today = forecastList.get(0);
                    // With a single forecast entry, tomorrow stays null and its views and icon
                    // keep their layout defaults.
                    Forecast tomorrow = forecastList.size() > 1 ? forecastList.get(1) : null;
                    // Strips every character other than digits and the minus sign, e.g. "高温 28℃"
                    // becomes "28", then "°" is appended to give "28°".
                    Pattern pattern = Pattern.compile("[^0-9-]");
                    if (today != null) {
                        Matcher h = pattern.matcher(today.getHigh());
                        String temp = h.replaceAll("").trim() + "°";
                        today_temperature.setText(temp);
                        today_type.setText(today.getType());
                    }
                    if (tomorrow != null) {
                        Matcher h = pattern.matcher(tomorrow.getHigh());
                        String high = h.replaceAll("").trim() + "°";
                        Matcher l = pattern.matcher(tomorrow.getLow());
                        String low = l.replaceAll("").trim() + "°";
                        // Shown as low then high; for example "低温 18℃" and "高温 28℃" become
                        // "18°/28°".
                        tomorrow_temperature.setText(low + "/" + high);
                        tomorrow_type.setText((tomorrow.getType()));
                    }
                    setWeatherIcons(today.getType(), tomorrow != null ? tomorrow.getType() : null);
                } catch (Exception e) {
                    // Any parsing or view error is only logged, and views already filled before
                    // the error stay as they are.
                    LogUtil2.error("Weather", "解析错误", e);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Rain is checked before sun, so a mixed type such as "小雨转晴" gets the rainy icon; any type
     * containing neither keyword, such as "多云", falls to cloudy. Today's picture uses the first
     * icon set and tomorrow's uses the set whose names end in 2.
     */
    private void setWeatherIcons(String todayType, String tomorrowType) {
        if (todayType != null && !TextUtils.isEmpty(todayType)) {
            if (todayType.contains("雨")) {
                today_pic.setImageResource(R.mipmap.icon_rainy);
            } else if (todayType.contains("晴")) {
                today_pic.setImageResource(R.mipmap.icon_sunshine);
            } else {
                today_pic.setImageResource(R.mipmap.icon_cloudy);
            }
        }
        if (tomorrowType != null && !TextUtils.isEmpty(tomorrowType)) {
            if (tomorrowType.contains("雨")) {
                tomorrow_pic.setImageResource(R.mipmap.icon_rainy2);
            } else if (tomorrowType.contains("晴")) {
                tomorrow_pic.setImageResource(R.mipmap.icon_sunshine2);
            } else {
                tomorrow_pic.setImageResource(R.mipmap.icon_cloudy2);
            }
        }
    }
}
