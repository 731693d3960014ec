/*
 * Shows the single image from the "url" extra full screen with Glide, first as a tenth-size
 * thumbnail, and closes when tapped. It uses its own layout without the shared title bar, which is
 * why setUseCustomLayout(true) is called before super.onCreate.
 */
package com.rennorex.footapp.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;

/**
 *
 * 图集查看
 */
public class LookBigPicActivity extends BaseTitleBarActivity
{
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_look_bigpic;
	}

	private ImageView imageView;

	public void findViews()
	{
		imageView = (ImageView) findViewById(R.id.image_view);
	}

	public void loadImage()
	{
		String url = getIntent().getStringExtra("url");
		url += "?imageslim";
		Glide.with(this).load(url).thumbnail(0.1f)
				.into(imageView);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setUseCustomLayout(true);
		super.onCreate(savedInstanceState);

		findViews();
		loadImage();
	}

	@Override
	public void onNoDoubleClick(View v)
	{

	}
}
