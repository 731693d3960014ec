/*
 * Shows six membership levels in three horizontal lists: a zooming icon carousel the user can
 * swipe or tap, a row of level names and prices, and a row of dashed connector lines. Only the
 * icon list takes touches. Its CenterScrollListener passes every scroll offset to the other two
 * lists through scrollBy, so all three move together. It also reports the centered item, which
 * updates the highlight in both adapters and the info text. The icon and text adapters each keep
 * two indices: selectLevel, the level from the currentLevel extra, and currentLevel, the level
 * being viewed, each drawn in its own style.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.customlayoutmanager.CenterScrollListener;
import com.rennorex.footapp.widget.customlayoutmanager.ScrollZoomLayoutManager;

/**
 * 等级规则界面
 *
 */
public class LevelRuleActivity extends BaseTitleBarActivity {
    /**
     * These four fields are package-private rather than private so the generated
     * LevelRuleActivity_ViewBinding can assign them.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_text)
    RecyclerView recyclerViewText;
    @BindView(R.id.level_info_text)
    TextView levelText;
    @BindView(R.id.recycler_line)
    RecyclerView recyclerViewLine;
    /**
     * Read from the "selectLevel" extra, which defaults to 0. A value of -1 skips the delayed jump
     * at the end of initLevelViews.
     */
    private int selectLevel;
    /**
     * Taken from the currentLevel extra, which defaults to 0. It indexes the six-entry
     * levelInfoIds array, and every list has six items, so it must be 0 to 5.
     */
    private int currentLevel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_rule;
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.level_rule);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    /**
     * The steps run in a fixed order: lists and adapters first, then listeners, then the initial
     * scroll to currentLevel, and last the optional delayed jump to selectLevel. Because the jump
     * comes last, it overrides the initial scroll.
     */
    public void initLevelViews() {
        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        selectLevel = getIntent().getIntExtra("selectLevel", 0);
        // Index i holds the description for level i + 1, and the same index is used as the list
        // position everywhere, so position 0 shows level_1_info.
        final int[] levelInfoIds = {R.string.level_1_info, R.string.level_2_info, R.string.level_3_info, R.string.level_4_info, R.string.level_5_info, R.string.level_6_info};
        levelText.setText(levelInfoIds[currentLevel]);
        // Only the icon list zooms its items and has auto-centering turned on in its
        // CenterScrollListener. The text and line lists use the same layout manager type with zoom
        // off.
        final ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(this, DensityUtil.dip2px(0));
        layoutManager.setZoomEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        CenterScrollListener listener = new CenterScrollListener();
        listener.setAutoCenterEnabled(true);
        recyclerView.addOnScrollListener(listener);
        final LevelAdapter levelAdapter = new LevelAdapter();
        recyclerView.setAdapter(levelAdapter);

        final ScrollZoomLayoutManager textLayoutManager = new ScrollZoomLayoutManager(this, DensityUtil.dip2px(0));
        textLayoutManager.setZoomEnabled(false);
        textLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewText.setLayoutManager(textLayoutManager);
        // Returning true consumes every touch, so this list moves only when the icon list's
        // offsets are replayed into it.
        recyclerViewText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final TextAdapter textAdapter = new TextAdapter();
        recyclerViewText.setAdapter(textAdapter);

        final ScrollZoomLayoutManager lineLayoutManager = new ScrollZoomLayoutManager(this, DensityUtil.dip2px(-8));
        lineLayoutManager.setZoomEnabled(false);
        lineLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewLine.setLayoutManager(lineLayoutManager);
        recyclerViewLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        LineAdapter lineAdapter = new LineAdapter();
        recyclerViewLine.setAdapter(lineAdapter);

        lineAdapter.notifyDataSetChanged();

        // Called with the index of the newly centered icon. It updates the viewed level in both
        // adapters and the info text, but leaves the adapters' selectLevel untouched.
        listener.setOnCenterItemChangedListener(new CenterScrollListener.OnCenterItemChangedListener() {
            @Override
            public void onCenterItemChanged(int position) {
                levelAdapter.setCurrentLevel(position);
                levelText.setText(levelInfoIds[position]);
                textAdapter.setCurrentLevel(position);
            }
        });
        // Every dx and dy that the icon list scrolls is applied unchanged to the text and line
        // lists. This is the only way those two lists move, since they swallow their own touches.
        listener.setOnScrollOffsetListener(new CenterScrollListener.OnScrollOffsetListener() {
            @Override
            public void onScrollOffset(int dx, int dy) {
                recyclerViewText.scrollBy(dx, dy);
                recyclerViewLine.scrollBy(dx, dy);
            }
        });
        // The adapters' selectLevel is the user's own level and stays fixed for the screen's
        // lifetime. The three smooth scrolls then bring that level into view.
        levelAdapter.setSelectLevel(currentLevel);
        textAdapter.setSelectLevel(currentLevel);
        recyclerView.smoothScrollToPosition(currentLevel);
        recyclerViewText.smoothScrollToPosition(currentLevel);
        recyclerViewLine.smoothScrollToPosition(currentLevel);
        // A tap on an icon moves all three layout managers directly with scrollToPosition, instead
        // of relying on offset forwarding. It updates the same state as the center listener.
        levelAdapter.setOnLevelSelectListener(new OnLevelSelectListener() {
            @Override
            public void onLevelSelected(int position) {
                levelAdapter.setCurrentLevel(position);
                levelText.setText(levelInfoIds[position]);
                textAdapter.setCurrentLevel(position);
                layoutManager.scrollToPosition(position);
                textLayoutManager.scrollToPosition(position);
                lineLayoutManager.scrollToPosition(position);
            }
        });
        // Only -1 leaves the view on currentLevel. With the default 0, the screen jumps to the
        // first level after 500 ms. Any other value must be below 6. The Handler is created on the
        // main thread inside onCreate, so the Runnable also runs there.
        if (selectLevel != -1) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    levelAdapter.setCurrentLevel(selectLevel);
                    levelText.setText(levelInfoIds[selectLevel]);
                    textAdapter.setCurrentLevel(selectLevel);
                    layoutManager.scrollToPosition(selectLevel);
                    textLayoutManager.scrollToPosition(selectLevel);
                    lineLayoutManager.scrollToPosition(selectLevel);
                }
            }, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initLevelViews, which reads levelText and the three list fields.
        ButterKnife.bind(this);
        setupScreen();
        initLevelViews();
    }

    /**
     * Shows a name and a price for each level. nameResIds and priceResIds are parallel, so
     * position i reads both arrays at index i.
     */
    class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int[] nameResIds = {R.string.level_name_1, R.string.level_name_2, R.string.level_name_3, R.string.level_name_4, R.string.level_name_5, R.string.level_name_6};
        private int[] priceResIds = {R.string.level_price_1, R.string.level_price_2, R.string.level_price_3, R.string.level_price_4, R.string.level_price_5, R.string.level_price_6};
        private int selectLevel;
        private int currentLevel;

        public void setSelectLevel(int selectLevel) {
            this.selectLevel = selectLevel;
            notifyDataSetChanged();
        }

        /**
         * Both setters call notifyDataSetChanged, so all six rows rebind and pick up the new
         * colors.
         */
        public void setCurrentLevel(int currentLevel) {
        	this.currentLevel = currentLevel;
        	notifyDataSetChanged();
		}

        @Override
        public int getItemCount() {
            return nameResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        	// selectLevel is checked first, so when the user's level is also the one being viewed
        	// it keeps cf24b4b. Other viewed levels get cF6A623, and the rest get c999999.
        	// Example: with selectLevel 2 and currentLevel 4, position 2 is cf24b4b, position 4 is
        	// cF6A623, and positions 0, 1, 3 and 5 are c999999.
        	if (position == selectLevel) {
        		((TextViewHolder)holder).name.setTextColor(getResources().getColor(R.color.cf24b4b));
        		((TextViewHolder)holder).price.setTextColor(getResources().getColor(R.color.cf24b4b));
        	} else if (position == currentLevel) {
        		((TextViewHolder)holder).name.setTextColor(getResources().getColor(R.color.cF6A623));
        		((TextViewHolder)holder).price.setTextColor(getResources().getColor(R.color.cF6A623));
        	} else {
        		((TextViewHolder)holder).name.setTextColor(getResources().getColor(R.color.c999999));
        		((TextViewHolder)holder).price.setTextColor(getResources().getColor(R.color.c999999));
        	}
            ((TextViewHolder)holder).name.setText(nameResIds[position]);
            ((TextViewHolder)holder).price.setText(priceResIds[position]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextViewHolder(LayoutInflater.from(LevelRuleActivity.this).inflate(R.layout.item_level_rule_text, parent, false));
        }

        class TextViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView price;

            public TextViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.level_text);
                price = (TextView) itemView.findViewById(R.id.level_price);
            }
        }
    }

    /**
     * Provides the icon carousel items. Like TextAdapter, it styles by selectLevel first and
     * currentLevel second, and it passes taps on to the OnLevelSelectListener.
     */
    public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int[] grayIconResIds = {R.drawable.level_gray_icon_1, R.drawable.level_gray_icon_2, R.drawable.level_gray_icon_3, R.drawable.level_gray_icon_4, R.drawable.level_gray_icon_5, R.drawable.level_gray_icon_6};
        private int[] selectedIconResIds = {R.drawable.level_selected_icon_1, R.drawable.level_selected_icon_2, R.drawable.level_selected_icon_3, R.drawable.level_selected_icon_4, R.drawable.level_selected_icon_5, R.drawable.level_selected_icon_6};
        private OnLevelSelectListener listener;
        private int selectLevel;
        private int currentLevel;

        public void setSelectLevel(int selectLevel) {
            this.selectLevel = selectLevel;
            notifyDataSetChanged();
        }

        public void setOnLevelSelectListener(OnLevelSelectListener listener) {
            this.listener = listener;
        }

        public void setCurrentLevel(int currentLevel) {
			this.currentLevel = currentLevel;
			notifyDataSetChanged();
		}

        @Override
        public int getItemCount() {
            return grayIconResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        	// The selectLevel icon is looked up by name rather than from an array. The name is
        	// level_white_icon_ followed by selectLevel + 1, so index 0 uses level_white_icon_1.
        	if (position == selectLevel) {
        		((LevelViewHolder)holder).icon.setImageResource(getResourceId("drawable","level_white_icon_" + (selectLevel + 1)));
        		((LevelViewHolder)holder).image.setBackgroundResource(R.drawable.f24b4b_circle20);
        	} else if (position == currentLevel) {
        		((LevelViewHolder)holder).icon.setImageResource(selectedIconResIds[position]);
        		((LevelViewHolder)holder).image.setBackgroundResource(R.drawable.f6a623_circle20_border);
        	} else {
        		((LevelViewHolder)holder).image.setBackgroundResource(R.drawable.c999999_circle20_border);
				((LevelViewHolder)holder).icon.setImageResource(grayIconResIds[position]);
        	}
            ((LevelViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelSelected(position);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LevelViewHolder(LayoutInflater.from(LevelRuleActivity.this).inflate(R.layout.item_level_rule, parent, false));
        }

        class LevelViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            ImageView image;

            public LevelViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.level_icon);
                image = (ImageView) itemView.findViewById(R.id.level_image);
            }
        }
    }

    /**
     * The dashed connector row always has six items, one per level, to match the other two lists.
     */
    class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return 6;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((LineViewHolder)holder).line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ((LineViewHolder)holder).line.setBackgroundResource(R.drawable.dashline);
            // Positions 0 and 5 are end pieces 100 dp wide, with a 60 dp margin on their outer
            // side (left for 0, right for 5). The middle four pieces are 150 dp wide. Every piece
            // has a 40 dp bottom margin, and the -2 height is WRAP_CONTENT.
            if (position == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(100),
                        -2);
                params.setMargins(DensityUtil.dip2px(60), 0, 0, DensityUtil.dip2px(40));
                ((LineViewHolder)holder).line.setLayoutParams(params);
            } else if (position == 5) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(100),
                        -2);
                params.setMargins(0, 0, DensityUtil.dip2px(60), DensityUtil.dip2px(40));
                ((LineViewHolder)holder).line.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(150),
                        -2);
                params.setMargins(0, 0, 0, DensityUtil.dip2px(40));
                ((LineViewHolder)holder).line.setLayoutParams(params);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LineViewHolder(LayoutInflater.from(LevelRuleActivity.this).inflate(R.layout.item_level_rule_line, parent, false));
        }

        class LineViewHolder extends RecyclerView.ViewHolder {
            View line;

            public LineViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.level_line);
            }
        }
    }

    /**
     * Receives the adapter position of a tapped icon, from 0 to 5.
     */
    public interface OnLevelSelectListener {
        void onLevelSelected(int position);
    }
}
