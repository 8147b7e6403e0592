/*
 * Runs the user's deposit screen: on every resume it fetches the deposit list and total from the
 * server, shows the total and whether a deposit is paid, and lists each deposit grade in a
 * RecyclerView. Rows with status 1 can be toggled. The return button joins the toggled rows' ids
 * into a comma-separated string, has the server check them, then asks for a name and phone in a
 * second dialog before sending the refund request. The pay button opens AcputDeposit, and every
 * handler reads the last fetched state held in mDeposits and mDepositMoney.
 */
package com.galvono.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.CommonAdapter;
import com.galvono.bean.BaseBean;
import com.galvono.bean.DpositGradeBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.obvazo.recyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AcMineDeposit extends BaseActivity {


    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_deposit)
    TextView mTvDeposit;
    @Bind(R.id.tv_deposit_status)
    TextView mTvDepositStatus;
    @Bind(R.id.tv_pay_deposit)
    TextView mTvPayDeposit;
    @Bind(R.id.rl_lianxi)
    LinearLayout mRlLianxi;
    @Bind(R.id.dragRecyclerView)
    DragRecyclerView dragRecyclerView;
    @Bind(R.id.rl_return_deposit)
    RelativeLayout mRlReturnDeposit;

    /**
     * Last list from the server, used by the adapter and sent as DATA by the pay button; it is
     * null until the first successful response assigns it.
     */
    private ArrayList<BaseBean.Deposit> mDeposits;
    private InnerAdapter mInnerAdapter;
    /**
     * Deposit total parsed from price_count; it is 0 until a response carries a parsable value,
     * and an empty or unparsable later value keeps the previous one.
     */
    private double mDepositMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_deposit);
        // bind must follow setContentView so the IDs exist, and initData must follow bind because
        // it uses the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Wires the toolbar, the adapter and both buttons; the rows and the total arrive later from
     * requestData, which onResume calls.
     */
    private void initData() {
        mToolbarTitle.setText("我的押金");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInnerAdapter = new InnerAdapter();
        dragRecyclerView.setAdapter(mInnerAdapter);

        mRlReturnDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A total of 0 or less blocks the refund flow, and this includes taps made before
                // the first response has arrived.
                if (mDepositMoney <= 0) {
                    ToastUtil.showMessage("您当前还没有交押金");
                    return;
                }
                List<BaseBean.Deposit> dataList = mInnerAdapter.getDataList();
                boolean select = false;
                StringBuffer s = new StringBuffer("");
                // Collects the id of every selected row; for example, selected ids 3 and 7 build
                // "3,7," and the trim below turns that into "3,7".
                for (BaseBean.Deposit deposit : dataList) {
                    if (deposit.isDepostiSelect()) {
                        select = true;
                        s.append(deposit.getId() + ",");
                    }
                }
                if (select) {
                    if (s.length() > 0) {
                        // drop the trailing comma
                        String ids = s.toString().substring(0, s.length() - 1);
                        Log.d("AcMineDeposit", "ids ==" + ids);
                        requestDeposit(ids);
                    }
                } else
                    ToastUtil.showMessage("请选择押金等级");
            }
        });
        mTvPayDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TITLE carries the button's current label, which is 交押金 or 续交押金 after a fetch,
                // and DATA carries the last fetched list.
                Intent intent = new Intent(AcMineDeposit.this, AcputDeposit.class);
                intent.putExtra("TITLE", mTvPayDeposit.getText().toString());
                intent.putParcelableArrayListExtra("DATA", mDeposits);
                startActivity(intent);
            }
        });
    }


    /**
     * Asks the server to check the selected ids. On the success code it opens a confirm dialog
     * whose confirm button closes it and opens the contact dialog with the same ids; any other
     * code shows the server's message. The loading dialog is dismissed on both response and
     * failure.
     */
    public void requestDeposit(final String ids) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        mGsonRequest.function("https://app.example/api/users/check_deposit", params, DpositGradeBean.class, new CallBack<DpositGradeBean>() {
            @Override
            public void onResponse(DpositGradeBean result) {
                disMissLoading();
                if (result.getCode() == Constants.SUCCESSCODE) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(AcMineDeposit.this).create();
                    alertDialog.show();
                    // The size and layout are set after show(), so they replace what the
                    // AlertDialog installs when it is first shown; the window is 280 by 280 dp,
                    // converted to pixels by Tools.dp2px.
                    Window window = alertDialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = Tools.dp2px(AcMineDeposit.this, 280);
                    attributes.height = Tools.dp2px(AcMineDeposit.this, 280);
                    window.setAttributes(attributes);
                    window.setContentView(R.layout.deposit_dialog);
                    // Both buttons come from the deposit_dialog layout just set, so they must be
                    // looked up on the window, not on the activity.
                    TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
                    TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            showDialog(ids);
                        }
                    });

                    alertDialog.show();
                } else {
                    ToastUtil.showMessage(result.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }


    /**
     * Collects a contact name and phone in a 280 by 270 dp dialog. Submit checks the trimmed name
     * first, then the phone. Only when both are non-empty does it call refundDeposit with the ids
     * and close the dialog, so an empty field leaves the dialog open with a toast.
     */
    public void showDialog(final String ids) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Tools.dp2px(this, 280);
        attributes.height = Tools.dp2px(this, 270);
        window.setAttributes(attributes);
        window.setContentView(R.layout.submit_retreat_deposti);
        final EditText etName = (EditText) window.findViewById(R.id.et_user_name);
        final EditText etPhone = (EditText) window.findViewById(R.id.et_user_phone);
        TextView tvSubmit = (TextView) window.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showMessage("请输入姓名");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMessage("请输入电话");
                } else {
                    refundDeposit(name, phone, ids);
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.show();
    }


    /**
     * Sends ids, username and mobile to the refund endpoint. The server's message is shown
     * whatever its code, and the error text is shown on failure.
     */
    public void refundDeposit(String name, String phone, String ids) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        params.put("username", name);
        params.put("mobile", phone);
        mGsonRequest.function("https://app.example/api/users/refund_deposit", params, DpositGradeBean.class, new CallBack<DpositGradeBean>() {
            @Override
            public void onResponse(DpositGradeBean result) {
                disMissLoading();
                if (result.getCode() == Constants.SUCCESSCODE) {

                }
                ToastUtil.showMessage(result.getMsg());
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * Refetching on every resume updates the list and total when the user comes back from another
     * screen such as AcputDeposit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Fetches the deposit list and total with no request parameters and updates the adapter, total
     * text and labels from the response.
     */
    public void requestData() {
        showLoadingDialog();
        mGsonRequest.function("https://app.example/api/users/depositList", null, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                if (result.getCode() == Constants.SUCCESSCODE) {
                    mDeposits = result.getResult_deposit();
                    // When Tools.isEmpty reports the list empty, the adapter is not refreshed and
                    // keeps whatever rows it showed before.
                    if (!Tools.isEmpty(mDeposits)) {
                        mInnerAdapter.refresh(mDeposits);
                    }
                    String priceCount = result.getPrice_count();
                    if (!TextUtils.isEmpty(priceCount)) {
                        try {
                            // For example, "200.50" parses to 200.5 and shows as ¥200.5, while a
                            // missing total shows ¥0.0; a parse error is only printed.
                            mDepositMoney = Double.parseDouble(priceCount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    mTvDeposit.setText("¥" + mDepositMoney);
                    // The status text and the pay button's label depend only on whether the total
                    // is above 0.
                    if (mDepositMoney > 0) {
                        mTvDepositStatus.setText("已交押金");
                        mTvPayDeposit.setText("续交押金");
                    } else {
                        mTvDepositStatus.setText("未交押金");
                        mTvPayDeposit.setText("交押金");
                    }
                } else {
                    ToastUtil.showMessage(result.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * Renders the fetched Deposit rows from CommonAdapter's mTList, and it owns the per-row
     * selection that the return button reads back through getDataList.
     */
    class InnerAdapter extends CommonAdapter<BaseBean.Deposit> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposti_grade_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindPosition(viewHolder, position);
        }

        /**
         * Rows are recycled, so the old click listener is cleared first and only status 1 rows get
         * a new one. A status other than 0, 1 or 2 leaves the status text and radio button as the
         * recycled row had them.
         */
        private void bindPosition(final ViewHolder viewHolder, int position) {
            final BaseBean.Deposit deposit = mTList.get(position);
            viewHolder.mTvDes.setText(deposit.getAcreage());
            viewHolder.mTvPrice.setText("¥" + deposit.getPrice());
            int status = deposit.getStatus();
            viewHolder.itemView.setOnClickListener(null);
            if (status == 1) {
                // selectable for refund
                viewHolder.mTvStatus.setVisibility(View.GONE);
                viewHolder.mRbStatus.setVisibility(View.VISIBLE);
                viewHolder.mRbStatus.setSelected(deposit.isDepostiSelect());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag on the shared Deposit object that the return button
                        // reads, then redraws every row so the radio button shows the new state.
                        deposit.setDepostiSelect(!deposit.isDepostiSelect());
                        notifyDataSetChanged();
                    }
                });

            } else if (status == 0) {
                //未交押金
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText("未交押金");
                viewHolder.mRbStatus.setVisibility(View.GONE);
            } else if (status == 2) {
                //退押金中
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText("退押金中");
                viewHolder.mRbStatus.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds one row's four views, bound in the constructor from the inflated deposti_grade_item
     * view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_des)
        TextView mTvDes;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_status)
        TextView mTvStatus;
        @Bind(R.id.rb_status)
        RadioButton mRbStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
