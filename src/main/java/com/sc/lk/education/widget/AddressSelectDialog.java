/*
 * Shows a bottom-anchored dialog with three linked scroll pickers for province, city and district,
 * filled from a city database that the constructor opens. When the dialog is created,
 * initAddressData loads the provinces and preselects the second one. It then loads that province's
 * cities and the chosen city's districts. When a picker finishes a scroll, its listener reloads
 * every level below it. Selected positions live in static index fields. Confirm turns the province
 * and city positions into an address string for the callback.
 */
package com.sc.lk.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.city.CityDataManager;
import com.sc.lk.education.db.city.entity.CityModel;
import com.sc.lk.education.db.city.entity.DistrictModel;
import com.sc.lk.education.db.city.entity.ProvinceModel;
import com.sc.lk.education.inface.OnCalendarSelectListener;
import com.sc.lk.education.inface.OnSelectAddressCallBack;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.ScrollerCityPicker;
import com.sc.lk.education.view.ScrollerDistrictPicker;
import com.sc.lk.education.view.ScrollerProvincePicker;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {
    private ScrollerProvincePicker firstPicker;
    private ScrollerCityPicker secondPicker;
    private ScrollerDistrictPicker thirdPicker;

    private List<ProvinceModel> ProvinceListBeansOne = new ArrayList<>();

    private List<CityModel> CityListBeansTwo = new ArrayList<>();
    private List<DistrictModel> DistrictListBeansThree = new ArrayList<>();

    private OnSelectAddressCallBack onSelectAddressCallBack;

    /**
     * Static, so every instance of this dialog shares these positions. They index the current
     * lists, and initAddressData rewrites them each time a dialog is created.
     */
    private static int index_One = 0;
    private static int index_Two = 0;
    private static int index_Three = 0;

    /**
     * Holds the last confirmed address string; it stays null until confirm is pressed.
     */
    public String address;
    Context context;

    private LinearLayout li_display;

    private CityDataManager dataHelper;
    private SQLiteDatabase db;

    public AddressSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * dataHelper must be assigned before openDataBase is called, and every later query reuses this
     * one db handle.
     */
    public AddressSelectDialog(Context context, OnSelectAddressCallBack onSelectAddressCallBack) {
        this(context, R.style.App_Dialog);
        this.context = context;
        this.onSelectAddressCallBack = onSelectAddressCallBack;
        this.dataHelper = CityDataManager.getInstance(context);
        this.db = dataHelper.openDataBase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_province_city_area_);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        // The width is the app's stored screen width minus a zero-dip margin, so the sheet spans
        // the screen.
        lp.width = App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 0);
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initView must run first, because initAddressData writes into the pickers that initView
        // looks up.
        initView();
        initAddressData();
    }

    public void initView() {
        li_display = (LinearLayout) findViewById(R.id.li_display);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        ViewGroup.LayoutParams params = li_display.getLayoutParams();
        // Multiplication happens before division, so a 1080 px screen width gives 1080 * 2 / 5 =
        // 432 px.
        params.height = App.getInstance().ScreenWidth * 2 / 5;
        li_display.setLayoutParams(params);

        firstPicker = (ScrollerProvincePicker) findViewById(R.id.first);
        secondPicker = (ScrollerCityPicker) findViewById(R.id.second);
        // The city and district pickers stay disabled until data for their level has been loaded
        // below.
        secondPicker.setEnable(false);
        thirdPicker = (ScrollerDistrictPicker) findViewById(R.id.third);
        thirdPicker.setEnable(false);
    }


    /**
     * Default rule for each level: a one-item list selects position 0, a longer list selects
     * position 1, and an empty list disables the picker. The province list is read at position 1
     * without a size check, so it needs at least two entries.
     */
    public void initAddressData() {
        ProvinceListBeansOne = dataHelper.getProvice(db);
        firstPicker.setData(ProvinceListBeansOne);
        firstPicker.setDefault(1);
        firstPicker.setEnable(true);
        firstPicker.setOnSelectListener(new firstPickerListener());

        index_One = 1;
        // IDs are passed to the query as strings by concatenating them with "".
        CityListBeansTwo = dataHelper.getCityByParentId(db, ProvinceListBeansOne.get(1).getCityID() + "");
        secondPicker.setData(CityListBeansTwo);
        if (CityListBeansTwo.size() == 1) {
            index_Two = 0;
            secondPicker.setDefault(0);
            secondPicker.setEnable(true);
            secondPicker.setOnSelectListener(new secondPickerListener());

            DistrictListBeansThree = dataHelper.getDistrictById(db, CityListBeansTwo.get(0).getCityID() + "");
            thirdPicker.setData(DistrictListBeansThree);
        } else if (CityListBeansTwo.size() > 1) {
            index_Two = 1;
            secondPicker.setDefault(1);
            secondPicker.setEnable(true);
            secondPicker.setOnSelectListener(new secondPickerListener());

            DistrictListBeansThree = dataHelper.getDistrictById(db, CityListBeansTwo.get(1).getCityID() + "");
            thirdPicker.setData(DistrictListBeansThree);
        } else {
            // With no cities, the district list keeps its earlier contents, which is the empty
            // initial list on a new dialog. The district check below then disables the third
            // picker.
            secondPicker.setEnable(false);
            thirdPicker.setEnable(false);
        }

        // The district listener is attached only when this first load returns districts.
        if (DistrictListBeansThree.size() == 1) {
            index_Three = 0;
            thirdPicker.setDefault(0);
            thirdPicker.setEnable(true);
            thirdPicker.setOnSelectListener(new threePickerListener());
        } else if (DistrictListBeansThree.size() > 1) {
            index_Three = 1;
            thirdPicker.setDefault(1);
            thirdPicker.setEnable(true);
            thirdPicker.setOnSelectListener(new threePickerListener());
        } else {
            thirdPicker.setEnable(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:

                // Municipalities share the province and city name, so show it only once
                if (CityListBeansTwo.isEmpty() || ProvinceListBeansOne.get(index_One).getName().equals(CityListBeansTwo.get(index_Two).getName())) {
                    // The isEmpty test runs first, so a stale index_Two is never used on an empty
                    // city list. For example, province "A" with city "B" gives "A-B", while a
                    // matching name "X" for both gives just "X".
                    address = ProvinceListBeansOne.get(index_One).getName();
                } else {
                    address = ProvinceListBeansOne.get(index_One).getName() + "-" + CityListBeansTwo.get(index_Two).getName();
                }

                // The callback is optional, and the dialog closes whether or not one is set.
                if (onSelectAddressCallBack != null) {
                    onSelectAddressCallBack.onSelectAddressCallBackResult(address);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reacts only when a province scroll ends. It reloads the cities and districts, resetting each
     * level's index by the same 0/1/disabled rule as initAddressData.
     */
    class firstPickerListener implements ScrollerProvincePicker.OnSelectListener {

        @Override
        public void endSelect(int id, String text) {
            // A negative id means no item was selected, so the lists and indices are left
            // untouched.
            if (id < 0) {
                return;
            }
            index_One = id;
            CityListBeansTwo = dataHelper.getCityByParentId(db, ProvinceListBeansOne.get(id).getCityID() + "");
            secondPicker.setData(CityListBeansTwo);
            if (CityListBeansTwo.size() == 1) {
                index_Two = 0;
                secondPicker.setDefault(0);
                secondPicker.setEnable(true);
                DistrictListBeansThree = dataHelper.getDistrictById(db, CityListBeansTwo.get(0).getCityID() + "");
                thirdPicker.setData(DistrictListBeansThree);
                if (DistrictListBeansThree.size() == 1) {
                    index_Three = 0;
                    thirdPicker.setDefault(0);
                    thirdPicker.setEnable(true);
                } else if (DistrictListBeansThree.size() > 1) {
                    index_Three = 1;
                    thirdPicker.setDefault(1);
                    thirdPicker.setEnable(true);
                } else {
                    thirdPicker.setEnable(false);
                }
            } else if (CityListBeansTwo.size() > 1) {
                index_Two = 1;
                secondPicker.setDefault(1);
                secondPicker.setEnable(true);
                DistrictListBeansThree = dataHelper.getDistrictById(db, CityListBeansTwo.get(1).getCityID() + "");
                thirdPicker.setData(DistrictListBeansThree);
                if (DistrictListBeansThree.size() == 1) {
                    index_Three = 0;
                    thirdPicker.setDefault(0);
                    thirdPicker.setEnable(true);
                } else if (DistrictListBeansThree.size() > 1) {
                    index_Three = 1;
                    thirdPicker.setDefault(1);
                    thirdPicker.setEnable(true);
                } else {
                    thirdPicker.setEnable(false);
                }
            } else {
                secondPicker.setEnable(false);
                thirdPicker.setEnable(false);
            }
        }

        /**
         * Mid-scroll positions are ignored; only endSelect triggers reloads.
         */
        @Override
        public void selecting(int id, String text) {

        }
    }

    /**
     * Reloads the districts for the city at the final position and applies the same default rule
     * to the district picker.
     */
    class secondPickerListener implements OnCalendarSelectListener {

        @Override
        public void endSelect(int id, String text) {
            if (id < 0) {
                return;
            }
            index_Two = id;
            DistrictListBeansThree = dataHelper.getDistrictById(db, CityListBeansTwo.get(id).getCityID() + "");
            thirdPicker.setData(DistrictListBeansThree);
            if (DistrictListBeansThree.size() == 1) {
                index_Three = 0;
                thirdPicker.setDefault(0);
                thirdPicker.setEnable(true);
            } else if (DistrictListBeansThree.size() > 1) {
                index_Three = 1;
                thirdPicker.setDefault(1);
                thirdPicker.setEnable(true);
            } else {
                thirdPicker.setEnable(false);
            }
        }

        @Override
        public void selecting(int id, String text) {

        }
    }

    /**
     * Only records the district position; no other level depends on it.
     */
    class threePickerListener implements OnCalendarSelectListener {

        @Override
        public void endSelect(int id, String text) {
            if (id < 0) {
                return;
            }
            index_Three = id;
        }

        @Override
        public void selecting(int id, String text) {

        }
    }


}
