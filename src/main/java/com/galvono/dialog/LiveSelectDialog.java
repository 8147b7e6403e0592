/*
 * Shows a single-choice list with the starting check taken from select, and maps list positions to
 * codes for the callback.
 */
package com.galvono.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvono.listener.CustomOnClick;

/**
 * 选择弹层：items 为空时是性别（男、女、保密）。点击回传 1、2…，最后一项回传 0（保密）。
 */
public class LiveSelectDialog extends Dialog {

    public LiveSelectDialog(Context context, String[] items, int select, final CustomOnClick onClick) {
        super(context);
        final String[] choices = items != null ? items : new String[]{"男", "女", "保密"};
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, choices));
        // With the default three items, select 2 checks index 1 ("女"), while select 0 or out of
        // range checks the last ("保密").
        list.setItemChecked(select > 0 && select < choices.length ? select - 1 : choices.length - 1, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Position 0 gives 1 and the last position gives 0. The dialog is dismissed first,
                // so the callback runs with it already closed.
                onClick.click(view, position == choices.length - 1 ? 0 : position + 1);
            }
        });
        setContentView(list);
    }
}
