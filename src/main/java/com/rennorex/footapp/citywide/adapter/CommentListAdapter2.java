/*
 * A ListView adapter that renders each reply of a comment as one line of colored HTML text.
 * setComments swaps in the list and redraws, and getView builds each line from the reply's from
 * and to persons.
 */
package com.rennorex.footapp.citywide.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.util.common.CommonUtils;

import java.util.List;

public class CommentListAdapter2 extends BaseAdapter{

	private Context context;

	/**
	 * May be null until setComments is called; getCount then reports 0 rows.
	 */
	private List<CityDetailResponse.DataBean.CommentBeanX.CommentBean> comments;

	public CommentListAdapter2(Context c){
		context = c;
	}

	public void setComments(List<CityDetailResponse.DataBean.CommentBeanX.CommentBean> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow a comment across setComments calls.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		CommentViewHolder holder;
		// View holder pattern: the layout is inflated and the TextView looked up once per recycled
		// row, then fetched back from the view's tag.
		if(view==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_city_comment_item, null);
			holder = new CommentViewHolder();
			holder.commentContent = (TextView) view.findViewById(R.id.comment_content);
			view.setTag(holder);
		}else{
			holder = (CommentViewHolder) view.getTag();
		}
		CityDetailResponse.DataBean.CommentBeanX.CommentBean comment = comments.get(pos);
		if (comment != null) {
			// With both persons present, the text reads from-name, the replay_str resource, "@"
			// and the to-name, then "：" and the content. For example, names A and B with content
			// "ok" give A, the resource text, "@B", "：ok". Names are colored #136EAF and the
			// content #151515.
			if (comment.fromperson != null && comment.toperson != null) {
				String name = CommonUtils.wrapColorFont("#136EAF", comment.fromperson.name);
				String colon = CommonUtils.wrapColorFont("#151515", "：" + comment.content);
				String reply = context.getString(R.string.replay_str);
				String name2 = CommonUtils.wrapColorFont("#136EAF", "@" + comment.toperson.name);
				holder.commentContent.setText(Html.fromHtml(name + reply + name2 + colon));
			}else {
				String name = CommonUtils.wrapColorFont("#136EAF", comment.fromperson.name);
				String colon = CommonUtils.wrapColorFont("#151515", "：" + comment.content);
				holder.commentContent.setText(Html.fromHtml(name + colon));
			}
		}
		return view;
	}

	public static class CommentViewHolder{
		public TextView commentContent;
	}
}
