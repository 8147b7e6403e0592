/*
 * Reads a keyword from et_search and starts SearchGoodsActivity with it under the extra "keyword";
 * the back view finishes the screen.
 */
package com.galvono.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvono.BaseActivity;
import com.galvono.R;

//搜索：输入关键字，打开商品搜索结果
public class SearchActivity extends BaseActivity {
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                // The text is trimmed but not checked, so an empty field still opens the results
                // screen with an empty keyword, and this screen stays below it in the back stack.
                intent.putExtra("keyword", et_search.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }
}
