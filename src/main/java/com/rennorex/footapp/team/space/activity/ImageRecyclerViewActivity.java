/*
 * Shows a list of image URLs as a horizontal, full-width strip that the user pages through one
 * image at a time by flinging. initData reads the URLs and starting index from the launching
 * Intent, sets up the RecyclerView and its adapter, and jumps to that index. Every touch on the
 * list goes to a GestureDetector whose onFling moves currentIndex by one and smooth-scrolls there.
 * initView must run before initData because initData uses the RecyclerView that initView looks up.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;

import java.util.List;

/**
 * 查看大图
 */
public class ImageRecyclerViewActivity extends BaseAppCompatActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private RecyclerView recyclerView;
    /**
     * Position shown on screen. It is kept in range 0 to imageUrls.size() - 1 by onFling and
     * starts at the "image_index" extra.
     */
    private int currentIndex;   // 当前所在位置
    private int imageCount;     // 数量
    private List<String> imageUrls; // 大图url
    private GestureDetector gestureDetector;

    /**
     * 长按事件  
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * 滑动事件  
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * 按下事件  
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发 
     */
    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * 用户轻触触摸屏，由1个MotionEvent ACTION_UP触发  
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 滑屏，用户按下触摸屏、快速移动后松开即触发这个事件 
     * e1：第1个ACTION_DOWN MotionEvent 
     * e2：最后一个ACTION_MOVE MotionEvent 
     * velocityX：X轴上的移动速度，像素/秒 
     * velocityY：Y轴上的移动速度，像素/秒 
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right to left (start X greater than end X) is a left swipe and advances
        // to the next image. Example: at index 2 of 5 images, a left fling gives 3.
        boolean isLeft = e1.getX() - e2.getX() > 0;
        boolean isRight = e2.getX() - e1.getX() > 0;
        // At either end the index is not changed, so the scroll below just re-targets the current
        // item.
        if (isLeft && currentIndex < imageUrls.size() - 1) {
            currentIndex++;

        } else if (isRight && currentIndex > 0) {
            currentIndex--;
        }
        recyclerView.smoothScrollToPosition(currentIndex);
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the touch as consumed, so the RecyclerView's own drag scrolling
        // never runs and only flings, through currentIndex, move the list.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_recyclerview;
    }

    public void initView() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    public void initData() {
        // The extra must hold a List of String, and the cast is unchecked. An absent extra leaves
        // imageUrls null, and the size() call below then throws.
        imageUrls = (List<String>) getIntent().getSerializableExtra("image_urls");
        currentIndex = getIntent().getIntExtra("image_index", 0);
        imageCount = imageUrls.size();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener must be attached before any touch arrives, and gestureDetector is created
        // just below within the same call, before any event is delivered.
        recyclerView.setOnTouchListener(this);
        recyclerView.setHasFixedSize(true);
        gestureDetector = new GestureDetector(this, this);

        ImageAdapter imageAdapter = new ImageAdapter(this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setImageUrls(imageUrls);
        recyclerView.setHorizontalScrollBarEnabled(false);
        // Jumps without animation to the starting image so the viewer opens on the chosen picture.
        recyclerView.scrollToPosition(currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        ActivityRegistry.EventBusHelper.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.EventBusHelper.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * Supplies one ImageHolder per URL. The list is held by reference, not copied.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> imageUrls;
        public Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            // Refreshes the whole list because the replacement list may differ in every position.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (imageUrls != null && imageUrls.size() > 0) {
                String imageUrl = imageUrls.get(position);
                Point pt = new Point();
                // Reads the current display size on every bind so each item is exactly one screen
                // wide. Together with the fling handling this makes one item fill one page.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getSize(pt);
                ((ImageHolder) holder).imageView.setLayoutParams(new RelativeLayout.LayoutParams(pt.x, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Appends the "?imageslim" query to each URL. The thumbnail(0.1f) request shows a
                // one-tenth-size preview first.
                Glide.with(context).load(imageUrl + "?imageslim").thumbnail(0.1f).into(((ImageHolder) holder).imageView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false));
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image_view);
            }
        }
    }
}
