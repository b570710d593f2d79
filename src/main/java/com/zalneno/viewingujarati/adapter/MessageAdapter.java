/*
 * Lists ModelMessage items, showing each message's text and date in a row_list_msg row. The
 * Gujarati typeface is loaded from fonts/in.ttf once in the constructor and applied to the message
 * text on every bind. getView reads from the same list that was passed to ArrayAdapter, and row
 * views are recycled through a ViewHolder stored as the view's tag.
 */
package com.zalneno.viewingujarati.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalneno.viewingujarati.R;
import com.zalneno.viewingujarati.model.ModelMessage;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter<ModelMessage> {
	/**
	 * Holds the item of the row that getView bound most recently.
	 */
	ModelMessage obj_ModelMessage;
	/**
	 * The context this adapter was constructed with, used in gf() and getView.
	 */
	Context context;
	ArrayList<ModelMessage> messageArrayList;
	Typeface gujratiText;

	public MessageAdapter(Context context, int resource, ArrayList<ModelMessage> messageArrayList) {
		super(context, resource, messageArrayList);
		this.context = context;
		this.messageArrayList = messageArrayList;
		// Loaded once here so that each row reuses the same Typeface instead of reading the asset
		// again.
		this.gujratiText = gf();
	}

	public Typeface gf() {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/in.ttf");
		return typeFace;
	}

	private class ViewHolder {
		TextView messageTextView;
		TextView msgDateTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		obj_ModelMessage = new ModelMessage();
		// The field is overwritten with the item of the row being bound on each call.
		obj_ModelMessage = messageArrayList.get(position);

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.row_list_msg, null);
			holder = new ViewHolder();

			holder.messageTextView = convertView.findViewById(R.id.messageTextView);
			holder.msgDateTextView = convertView.findViewById(R.id.msgDateTextView);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.messageTextView.setText(obj_ModelMessage.getMessage());
		// Set on every bind, recycled rows included.
		holder.messageTextView.setTypeface(gujratiText);
		holder.msgDateTextView.setText(obj_ModelMessage.getMsgDate());
		return convertView;
	}
}
