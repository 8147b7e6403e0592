/*
 * Shows the user's saved delivery addresses, one reusable row each. Every row carries an edit
 * button and a delete button. setdatas must supply the list before the list view first asks for a
 * count, because getCount reads list.size() directly. Edit opens the address form for a result in
 * the hosting activity. Delete posts the address id together with the login key to the server, and
 * on success it calls the registered callback so the owner can reload. The adapter never changes
 * its own list after a delete.
 */
package com.galvono.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.activity.mine.AcAddAddressActivity;
import com.galvono.bean.UserAddress;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.List;

public class AddressesAdapter extends BaseAdapter implements android.view.View.OnClickListener {

    private final LayoutInflater inflater;
    private List<UserAddress> list;
    private Context context;
    /**
     * Kept as a field, not a local, and reassigned from the row's tag on every getView call. No
     * state carries over between rows.
     */
    private ViewHodler hodler=null;
    /**
     * Called only after the server confirms a delete. It must be set before any delete button is
     * pressed.
     */
    private callback callback;

    public AddressesAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    //Get datas.
    public List<UserAddress> getdatas() {
        return list;
    }
    //设置数据
    public void setdatas(List<UserAddress> list) {
        // Replaces the list reference only. Nothing here tells the list view to redraw.
        this.list=list;
    }
    //回调
    public void setcallback(callback callback) {
        this.callback=callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }
    /*
    使用适配器(Adapter)来绑定数据.
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView==null){
            hodler=new ViewHodler();
            // Inflating against the parent with attachToRoot false lets the row keep its layout
            // params, while the list view still does the attaching.
            convertView=inflater.inflate(R.layout.act_address_item,parent,false);
            hodler.name=(TextView) convertView.findViewById(R.id.take_goods_name);
            hodler.tel=(TextView) convertView.findViewById(R.id.take_goods_tel);
            hodler.add=(TextView) convertView.findViewById(R.id.take_goods_add);
            hodler.bianji=(Button) convertView.findViewById(R.id.take_goods_ed);
            hodler.delete=(Button) convertView.findViewById(R.id.take_goods_del);
            hodler.detail_address=(TextView)convertView.findViewById(R.id.detail_address);
            hodler.bianji.setOnClickListener(this);
            // A view keeps only one click listener, so this anonymous listener replaces the
            // adapter set just above. Edit clicks therefore go to NewGoodreceipt.
            hodler.bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.take_goods_ed:
                            // The position comes from the button's tag, which is reset on every
                            // bind. A recycled row therefore edits the item it currently shows,
                            // not the one it was first built for.
                            NewGoodreceipt((Integer) v.getTag());
                            break;
                    }

                }
            });
            hodler.delete.setOnClickListener(this);
            // As with the edit button, this listener replaces the adapter's own, so delete clicks
            // go to DelCompile.
            hodler.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.take_goods_del:
                            DelCompile((Integer) v.getTag());
                            break;
                    }

                }
            });


            convertView.setTag(hodler);
        }
        hodler=(ViewHodler) convertView.getTag();
        // 复用的视图需要更新当前位置
        hodler.bianji.setTag(position);
        hodler.delete.setTag(position);
        UserAddress address = list.get(position);
        // The font tag leaves the label in the default colour and draws the name in #4c5861. The
        // phone line below is plain text with no colouring.
        hodler.name.setText(Html.fromHtml("姓名："+"<font color='#4c5861'>"+address.getTrue_name()+"</font>"));
        hodler.tel.setText("电话："+address.getMob_phone());
        hodler.add.setText(Html.fromHtml("所在区域："+"<font color='#4c5861'>"+address.getArea_info()+"</font>"));
        hodler.detail_address.setText(Html.fromHtml("详细地址："+"<font color='#4c5861'>"+address.getAddress()+"</font>"));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.take_goods_ed:
                break;
            case R.id.take_goods_del:
                break;
        }
    }

    //编辑
    private void NewGoodreceipt(int pisition) {
        // The context is cast to Activity, so this adapter must be built with an Activity. The
        // edited address comes back to that activity's onActivityResult under request code 3.
        Intent intent=new Intent(context, AcAddAddressActivity.class);
        intent.putExtra("UserAddress",list.get(pisition));
        ((Activity)context).startActivityForResult(intent,3);
    }

    /**
     * Holds the row's views, looked up once when the row is first inflated and then stored as the
     * row's tag.
     */
    class ViewHodler{
        TextView name,tel,add;
        Button bianji,delete;
        public TextView detail_address;
    }

    //删除
    private void DelCompile(int pisition) {
        // The address is read from the list before the login check, so the position must still be
        // valid even when no request is sent.
        UserAddress userAddress_num = list.get(pisition);
        RequestParams params=new RequestParams();
        // If no user is logged in, the only result is a toast; no request is made.
        if (MyApplication.getLoginUser()==null){
            Toast.makeText(context,"登录失效，请重新登录",Toast.LENGTH_LONG).show();
        }else {
            params.put("key",MyApplication.getLoginUser().getKey());
            params.put("address_id",userAddress_num.getAddress_id());
            AsyncHttpManager.post("https://api.example/act=member_address&op=address_del",params,new StringHttpCallBack(context,true){
                @Override
                public void onSuccess(int statusCode, String response) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Only code 200 counts as a successful delete. Any other code shows the
                    // failure toast and leaves the callback uncalled.
                    if (jsonObject.getInteger("code")==200){
                        Toast.makeText(context,"删除成功",Toast.LENGTH_LONG).show();
                        callback.callback();
                    }else {
                        Toast.makeText(context,"删除失败",Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error) {
                    // Any transport failure, whatever its status code, gets the same timeout
                    // message, and the list is left as it was.
                    Toast.makeText(context,"网络连接超时，请稍候再试",Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    //回调接口
    public interface callback{
        /**
         * Takes no arguments. The owner learns only that some address was deleted, not which one.
         */
        void callback();
    }

}
