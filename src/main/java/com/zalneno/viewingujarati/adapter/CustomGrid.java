/*
 * Fills a grid with cells that pair a Gujarati string with an English string, taken from two
 * parallel arrays at the same position. getView inflates grid_single only when no recycled view is
 * given and stores its two TextViews in a ViewHolder kept as the view's tag. Later binds reuse
 * that holder. The count comes from guj, so eng must be at least as long.
 */
package com.zalneno.viewingujarati.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.viewingujarati.R;

public class CustomGrid extends BaseAdapter {
	private Context mContext;
	private final String[] guj;
	private final String[] eng;

	public CustomGrid(Context c, String[] guj, String[] eng) {
		mContext = c;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.guj = guj;
		this.eng = eng;
	}

	@Override
	public int getCount() {
		return guj.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_single, parent, false);
			viewHolder.guj_text = convertView.findViewById(R.id.guj_text);
			viewHolder.eng_text = convertView.findViewById(R.id.eng_text);
			// The font is loaded and applied only when a cell is first inflated, and recycled
			// cells keep it.
			Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "gujfont.ttf");
			viewHolder.guj_text.setTypeface(typeFace, Typeface.NORMAL);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.guj_text.setText(guj[position]);
		viewHolder.eng_text.setText(eng[position]);
		return convertView;
	}

	class ViewHolder {
		View grid;
		TextView guj_text, eng_text;
	}
}
