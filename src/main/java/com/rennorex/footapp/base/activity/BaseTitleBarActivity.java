/*
 * Provides a common activity frame: a title bar with left, center and right areas, each holding
 * text and an image, above a content area filled from getLayoutId. onCreate sets either this frame
 * or, if setUseCustomLayout(true) was called first, the subclass layout alone. The title setters
 * only work in frame mode, because initViews looks up every title-bar field and runs only then. A
 * screenshot listener is installed in onCreate, follows the activity's pause and resume, and shows
 * a preview dialog for each reported screenshot.
 */
package com.rennorex.footapp.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.util.common.ListenerHolder;
import com.rennorex.footapp.util.common.ScreenShotUtil;

/**
 *
 * 基础的带title bar的activity
 */
public abstract class BaseTitleBarActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * onCreate reads this once, so it must be set before super.onCreate runs.
     */
    private boolean useCustomLayout = false;
	public LinearLayout titleLayout;
	public LinearLayout contentLayout;
	public TextView leftTitleText;
	public TextView centerTitleText;
	public TextView rightTitleText;
	public View contentView;
	public LinearLayout leftTitleLayout;
	public LinearLayout rightTitleLayout;
	public LinearLayout centerLayout;
	public ImageView leftImageView;
	public ImageView centerImageView;
	public ImageView rightImageView;
	public LinearLayout rootLayout;

	// for screenshot
	public ListenerHolder screenshotHelper;

    public void setUseCustomLayout(boolean useCustomLayout)
    {
        this.useCustomLayout = useCustomLayout;
    }

	public void initViews()
	{
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		// A layout id of 0 keeps whatever activity_base_layout put in content_layout. Any other id
		// replaces that content with the inflated subclass layout, which getContentView then
		// returns.
		if (getLayoutId() != 0)
		{
			contentLayout.removeAllViews();
			contentView = View.inflate(this, getLayoutId(), null);
			contentLayout.addView(contentView);
		}

		leftTitleLayout = (LinearLayout) findViewById(R.id.left_title_layout);
		leftTitleText = (TextView) findViewById(R.id.left_title_text);
		leftImageView = (ImageView) findViewById(R.id.left_image_view);

		centerLayout = (LinearLayout) findViewById(R.id.center_layout);
		centerTitleText = (TextView) findViewById(R.id.center_title_text);
		centerImageView = (ImageView) findViewById(R.id.center_image_view);

		rightTitleLayout = (LinearLayout) findViewById(R.id.right_title_layout);
		rightTitleText = (TextView) findViewById(R.id.right_title_text);
		rightImageView = (ImageView) findViewById(R.id.right_image_view);
	}

	/**
	 * 左边标题
	 * 
	 * @param resId
	 *            资源 id
	 */
	public void setLeftTitle(int resId)
	{
		// Each title setter also makes its view visible, so a caller needs only this one call.
		leftTitleText.setVisibility(View.VISIBLE);
		leftTitleText.setText(resId);
	}

	/**
	 * 中央标题
	 * 
	 * @param resId
	 *            资源 id
	 */
	public void setCenterTitle(int resId)
	{
		centerTitleText.setVisibility(View.VISIBLE);
		centerTitleText.setText(resId);
	}

	/**
	 * 中央标题
	 * 
	 * @param title
	 *            title
	 */
	public void setCenterTitle(String title)
	{
		centerTitleText.setVisibility(View.VISIBLE);
		centerTitleText.setText(title);
	}

	public void setCenterTitleText(String title)
	{
		setCenterTitle(title);
	}

	public void setTitleText(int resId)
	{
		setCenterTitle(resId);
	}

	/**
	 * 右边标题
	 * 
	 * @param resId
	 *            资源id
	 */
	public void setRightTitle(int resId)
	{
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText(resId);
	}

	public void setRightText(int resId)
	{
		setRightTitle(resId);
	}

	/**
	 * 右边图标
	 * 
	 * @param resId
	 *            资源id
	 */
	public void setRightImage(int resId)
	{
		// The image is made visible before it is set.
		setRightImageVisibility(View.VISIBLE);
		rightImageView.setImageResource(resId);
	}

	public void setTitleBarVisibility(int vis)
	{
		titleLayout.setVisibility(vis);
	}

	public void setTitleBarStyle(int vis)
	{
		setTitleBarVisibility(vis);
	}

	public void setRightTitleTextVisibility(int vis)
	{
		rightTitleText.setVisibility(vis);
	}

	public void setLeftImageVisibility(int vis)
	{
		leftImageView.setVisibility(vis);
	}

	public void setLeftButtonVisibility(int vis)
	{
		setLeftImageVisibility(vis);
	}

	public void setRightTitleVisibility(int vis)
	{
		rightTitleLayout.setVisibility(vis);
	}

	public void setRightImageVisibility(int vis)
	{
		rightImageView.setVisibility(vis);
	}

	public void setRightClickListener(View.OnClickListener listener)
	{
		// A null listener is ignored, so any earlier listener stays in place. The listener goes on
		// the whole right layout, so taps on its text or its image both reach it.
		if (listener != null)
			rightTitleLayout.setOnClickListener(listener);
	}

    public void setRightClickListener(NoDoubleClickListener listener)
    {
        // A NoDoubleClickListener argument resolves to this overload. It behaves the same as the
        // View.OnClickListener version.
        if (listener != null)
            rightTitleLayout.setOnClickListener(listener);
    }

    public void setRightTitleClickListener(View.OnClickListener listener)
    {
        setRightClickListener(listener);
    }

    public void setLeftClickListener(NoDoubleClickListener listener)
    {
        if (listener != null)
            leftTitleLayout.setOnClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener)
    {
        if (listener != null)
            leftTitleLayout.setOnClickListener(listener);
    }

    public void setRightTitleColor(int color)
    {
        rightTitleText.setTextColor(color);
    }

	/**
	 * 获取内容的view
	 * 
	 * @return view
	 */
	public View getContentView()
	{
		return contentView;
	}

	public abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screenshot helper is obtained before the layout is set, so onPause and onResume
		// always have it.
		setupScreenshotListener();

        // With a custom layout, initViews never runs and every title-bar field stays null. The
        // title setters would then throw, so the subclass layout must provide its own views.
        if(useCustomLayout)
        {
            setContentView(getLayoutId());
        }
        else
        {
            setContentView(R.layout.activity_base_layout);
            initViews();
        }
	}

	private void setupScreenshotListener()
	{
		screenshotHelper = ListenerHolder.get(this);
		screenshotHelper.setScreenshotListener(new ListenerHolder.ScreenshotListener()
		{
            @Override
            public void onScreenshot(String fileName)
            {
                // For each reported screenshot, a dialog view is inflated and passed with the file
                // name to ScreenShotUtil.show. The refresh callback does nothing.
                ScreenShotUtil screenShotUtil = new ScreenShotUtil();
                final View contentView = View.inflate(getApplicationContext(), R.layout.layout_screenshot_dialog,
                        null);
                screenShotUtil.show(BaseTitleBarActivity.this, contentView, R.id.iv_screen_shot, fileName,
                        new MainBaseFragment.Refreshable()
                        {

                            @Override
                            public void refresh()
                            {

                            }
                        });
            }
		});
    }


    public void initView(View view)
    {
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The helper is paused and resumed together with the activity.
		screenshotHelper.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		screenshotHelper.resume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
