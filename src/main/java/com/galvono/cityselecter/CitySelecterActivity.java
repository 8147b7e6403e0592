/*
 * Lists the names from R.array.city_names. A tap stores the chosen name under the "cityName"
 * preference, sets RESULT_OK and finishes. Leaving through the back view finishes without setting
 * a result, so the caller sees RESULT_CANCELED.
 */
package com.galvono.cityselecter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.util.PrefUtils;

/**
 * 切换城市: the city tapped is kept under "cityName" and the screen closes.
 */
public class CitySelecterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_city_selecter);
        // The activity itself is the listener, and its onClick finishes for any view, so this back
        // view returns no result.
        findViewById(R.id.goods_back).setOnClickListener(this);
        // Final so the click listener can read it; the adapter shows this same array, so a list
        // position indexes it directly.
        final String[] cities = getResources().getStringArray(R.array.city_names);
        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        lv_city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrefUtils.putString(CitySelecterActivity.this, "cityName", cities[position]);
                // Set before finish so the caller's onActivityResult gets RESULT_OK and can reread
                // "cityName".
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
