/*
 * Binds image file names from one folder into a selectable photo grid, recording picks as full
 * paths in a static list that every instance shares. A tap toggles a photo in or out of the
 * selection, which is capped at 9 photos, or 50 in album mode. Each accepted change starts a
 * ZoneGetPhotoActivity.SetTitleTextTask with the current list. Binding resets each cell before it
 * draws that cell's selection state.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ZoneGetPhotoActivity;
import com.rennorex.util.CommonAdapter;
import com.rennorex.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZoneMyAdapter extends CommonAdapter<String> {
	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public static List<String> mSelectedImage = new ArrayList<String>();
	/**
	 * Selections are static, so they persist across folders and adapter instances; each entry is
	 * mDirPath + "/" + item.
	 */
	public int photoSum = 9;
	public boolean isAlbum = false;

	/**
	 * 文件夹路径
	 */
	private String mDirPath;

	public ZoneMyAdapter(Context context, List<String> mDatas, int itemLayoutId,
			String dirPath) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
	}

	public boolean isAlbum() {
		return isAlbum;
	}

	public void setIsAlbum(boolean isAlbum) {
		this.isAlbum = isAlbum;
	}

	@Override
	public void convert(ViewHolder helper, final String item) {
		// 设置no_pic
		helper.setImageResource(R.id.img_item_image, R.drawable.no_photo);
		// 设置no_selected
		helper.setImageResource(R.id.img_item_select,
				R.drawable.picture_unselected);
		// 设置图片
		helper.setImageByUrl(R.id.img_item_image, mDirPath + "/" + item);
		final ImageView mImageView = (ImageView) helper.getView(R.id.img_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.img_item_select);
		mImageView.setColorFilter(null);

		// The cap is recomputed on every bind, so a change made with setIsAlbum applies to cells
		// bound after it.
		photoSum = isAlbum ? 50 : 9;

		// 设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A selected photo can always be removed, even when the cap is reached. Example:
				// with 9 picks outside album mode, tapping a tenth photo shows "最多选择9张！" and
				// leaves the list unchanged.
				if (mSelectedImage.size() < photoSum
						|| mSelectedImage.contains(mDirPath + "/" + item)) {
					// 已经选择过该图片
					if (mSelectedImage.contains(mDirPath + "/" + item)) {
						mSelectedImage.remove(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.picture_unselected);
						mImageView.setColorFilter(null);
					}
					// 未选择该图片
					else {
						mSelectedImage.add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						mImageView.setColorFilter(Color.parseColor("#77000000"));
					}
					ZoneGetPhotoActivity.SetTitleTextTask st = new ZoneGetPhotoActivity.SetTitleTextTask();
					st.execute(new List[]{mSelectedImage});
				} else {
					Toast.makeText(mContext, "最多选择" + photoSum + "张！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item)) {
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

}
