/*
 * Shows a list of goods as a grid. setValue inflates a layout holding a CaseGridView, gives it a
 * transparent selector and the caller's item-click listener, and backs it with an adapter over the
 * bean's item list. The adapter binds each item's image, name and promotion price into a recycled
 * row view through a view holder.
 */
package com.galvono.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.HomeGoodsBean;

import java.util.List;

public class HomeViewGoods {

	private Context context;
	private List<HomeGoodsBean.ItemBean> list;
	public View view;

	public HomeViewGoods(Context context) {
		this.context = context;
	}

	public View setValue(HomeGoodsBean bean,
			AdapterView.OnItemClickListener listener) {

		view = LayoutInflater.from(context).inflate(
				R.layout.z_home_goods_gridview, null);
		CaseGridView gridView = (CaseGridView) view.findViewById(R.id.m_list_view);
		// A transparent selector drawable removes the visible highlight on pressed or selected
		// cells.
		gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gridView.setOnItemClickListener(listener);
		// The adapter keeps the bean's own list, not a copy. getItem(position) in the click
		// listener returns the element at that position.
		Adapter adapter = new Adapter(bean.getItem());
		gridView.setAdapter(adapter);
		return view;
	}

	class Adapter extends BaseAdapter {

		List<HomeGoodsBean.ItemBean> list;

		public Adapter(List<HomeGoodsBean.ItemBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the id, so ids shift if the list order changes.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Only a fresh row pays for inflation and the three lookups. The holder is stored in
			// the row's tag, so a recycled row gets it back through getTag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.zx_home_gridview, null);
				vh = new ViewHolder();
				vh.imageView1 = (ImageView) convertView
						.findViewById(R.id.zx_image_left);
				vh.mName1 = (TextView) convertView
						.findViewById(R.id.zx_title_left);
				vh.mPrice1 = (TextView) convertView
						.findViewById(R.id.zx_price_left);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// Every field is rewritten on each bind, so a recycled row never keeps the previous
			// item's text or image. The price is prefixed with "￥", so 19.9 shows as "￥19.9".
			vh.mPrice1.setText("￥" + list.get(position).getGoods_promotion_price());
			vh.mName1.setText(list.get(position).getGoods_name());
			Picasso.with(context).load(list.get(position).getGoods_image()).into(vh.imageView1);
			
			return convertView;
		}

		public class ViewHolder {
			ImageView imageView1;
			TextView mName1;
			TextView mPrice1;
		}

	}
}
