// Stand-in for the CityPickerView library (com.lljjcoder): a dialog with three lists, province, city and district, read from the asset citypicker.json.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CityPickerView {
    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private JSONArray provinces;
    private final ListView[] lists = new ListView[3];
    private final int[] sel = new int[3]; // chosen row of each list

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinces = new JSONArray();
        // Reads the app's own asset and throws if it is missing or malformed; the library ships
        // its city data itself.
        try (InputStream in = context.getAssets().open("citypicker.json")) {
            JSONArray all = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < all.length(); i++) {
                if (config.showGAT || !all.getJSONObject(i).optBoolean("gat")) provinces.put(all.get(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context), bar = new LinearLayout(context), rows = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        bar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        TextView cancel = text(config.cancelText, config.cancelTextColor, config.cancelTextSize);
        TextView confirm = text(config.confirmText, config.confirmTextColor, config.confirmTextSize);
        bar.addView(cancel);
        bar.addView(text(config.title, config.titleTextColor, config.titleTextSize), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm);
        root.addView(bar);
        int height = config.visibleItemsCount * (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setDivider(new ColorDrawable(Color.parseColor(config.lineColor)));
            lists[i].setDividerHeight(config.lineHeigh);
            lists[i].setOnItemClickListener((parent, view, position, id) -> {
                sel[level] = position;
                for (int j = level + 1; j < 3; j++) sel[j] = 0;
                fill(level + 1, null);
            });
            rows.addView(lists[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(rows);
        fill(0, new String[] {config.province, config.city, config.district});
        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> listener.onCancel());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSelected(new ProvinceBean(name(0)), new CityBean(name(1)), new DistrictBean(name(2)));
        });
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (!config.showBackground) w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        w.setGravity(Gravity.BOTTOM);
        dialog.show();
        w.setLayout(-1, -2);
    }

    /** Fills the lists from the given level down; with names, first chooses the rows that hold them. */
    private void fill(int from, String[] names) {
        JSONArray a = provinces;
        for (int j = 0; j < 3; j++) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                items.add(a.optJSONObject(i) == null ? a.optString(i) : a.optJSONObject(i).optString("name"));
            }
            if (names != null) sel[j] = Math.max(0, items.indexOf(names[j]));
            if (j >= from) {
                lists[j].setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                lists[j].setItemChecked(sel[j], true);
                lists[j].setSelection(sel[j]);
            }
            if (j < 2) a = a.optJSONObject(sel[j]).optJSONArray(j == 0 ? "city" : "area");
        }
    }

    private String name(int level) {
        return (String) lists[level].getItemAtPosition(sel[level]);
    }

    private TextView text(String s, String color, int size) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.parseColor(color));
        t.setTextSize(size);
        t.setGravity(Gravity.CENTER);
        t.setPadding(30, 24, 30, 24);
        return t;
    }
}
