/*
 * Two-step area picker built from a JSON array stored as a raw resource. The constructor reads the
 * whole resource once and parses it into CityModel objects. showChooseWindow lists every city as
 * province plus city name, and picking one opens a second list with that city's districts. Picking
 * a district hands both the city and the district to the listener; if either list is dismissed,
 * nothing is reported.
 */
package com.hb.weex.ui.account.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.hb.weex.R;
import com.hb.weex.net.model.account.CityModel;
import com.hb.weex.net.model.account.DistrictModel;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/**
 * 地区选择：先选城市，再选区县（数据来自 res/raw/area.json）
 */
public class AreaSelectDialog {

    public interface AreaSelectListener {
        void onSelectOk(CityModel city, DistrictModel district);
    }

    private Context context;
    private List<CityModel> cities;
    private AreaSelectListener listener;

    public AreaSelectDialog(Context context) {
        this.context = context;
        InputStream in = context.getResources().openRawResource(R.raw.area);
        // The \\A delimiter matches only at the start of input, so next() returns the whole stream
        // as one string; an empty resource makes next() throw NoSuchElementException.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        cities = JSON.parseArray(text, CityModel.class);
    }

    public void setOnSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public void showChooseWindow() {
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getProvinceName() + " " + cities.get(i).getCityName();
        }
        new AlertDialog.Builder(context).setTitle(R.string.area_select_city)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes cities directly because names was filled in the same
                        // order.
                        showDistricts(cities.get(which));
                    }
                }).show();
    }

    private void showDistricts(final CityModel city) {
        final List<DistrictModel> districts = city.getDistrictList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getDistrictName();
        }
        new AlertDialog.Builder(context).setTitle(city.getCityName())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // With no listener, the choice is silently dropped.
                            listener.onSelectOk(city, districts.get(which));
                        }
                    }
                }).show();
    }
}
