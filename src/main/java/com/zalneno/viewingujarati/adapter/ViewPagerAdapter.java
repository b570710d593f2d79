/*
 * Builds one page for each header entry, showing that header in the fonts/in.ttf typeface above
 * the image resource at the same index of galleryImage. instantiateItem inflates list_viewpager,
 * adds it to the container and returns the view itself, and destroyItem removes that view again.
 * The typeface is loaded once in the constructor, and galleryImage must be at least as long as
 * header.
 */
package com.zalneno.viewingujarati.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalneno.viewingujarati.R;

public class ViewPagerAdapter extends PagerAdapter {

	String header[];
	int galleryImage[];
	Context context;
	LayoutInflater inflater;
	Typeface tf;
	/**
	 * Holds only the page that was inflated most recently.
	 */
	View itemView;

	public ViewPagerAdapter(Context context, String[] header, int[] galleryImage) {
		this.context = context;
		this.header = header;
		this.galleryImage = galleryImage;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/in.ttf");
	}

	@Override
	public int getCount() {
		return header.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the list_viewpager root as the page's key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Inflated without being attached, then added to the container once by addView below.
		itemView = inflater.inflate(R.layout.list_viewpager, container, false);
		TextView headerTextView = itemView.findViewById(R.id.headerTextView);
		ImageView galleryImageView = itemView.findViewById(R.id.galleryImageView);

		headerTextView.setText(header[position]);
		headerTextView.setTypeface(tf);
		galleryImageView.setImageResource(galleryImage[position]);
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object); // removing the view
	}

	static class ViewHolder {
		TextView headerTextView;
		ImageView galleryImageView;
	}
}
