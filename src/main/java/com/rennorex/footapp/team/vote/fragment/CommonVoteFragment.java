/*
 * Builds and submits an ordinary vote: a title, a remark, an end time, anonymity and multi-select
 * switches, and a growing list of text options that each carry up to nine photo URLs. Option rows
 * are tracked in parallel lists indexed by display position, plus a map from each option's
 * EditText to its URLs. Event-bus handlers update these structures as the photo picking, uploading
 * and previewing screens report back. When a target id is set before the view is created, an
 * existing vote passed in the arguments is loaded into the form for editing. publishVote validates
 * the form, turns the options into JSON and sends a create-or-modify request, then closes the
 * activity on success.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.event.PagedNameListEvent;
import com.rennorex.footapp.event.PagedTagListEvent;
import com.rennorex.footapp.event.ResultIntentHolder;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.vote.bean.PublishVote;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 普通投票发布界面
 */
public class CommonVoteFragment extends BaseFragment {

    /**
     * The first two option rows are fixed in the layout; onViewCreated seeds their views into the
     * parallel lists, while addOptionItem creates any further rows.
     */
    @BindView(R.id.et_vote_option)
    EditText etVoteOption;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.iv_option_img)
    ImageView ivOptionImg;
    @BindView(R.id.tv_option_number2)
    TextView tvOptionNumber2;
    @BindView(R.id.tv_photos_sum)
    TextView tv_photos_sum;
    @BindView(R.id.tv_photos_sum2)
    TextView tv_photos_sum2;
    @BindView(R.id.et_vote_option2)
    EditText etVoteOption2;
    @BindView(R.id.iv_add_photo2)
    ImageView ivAddPhoto2;
    @BindView(R.id.iv_option_img2)
    ImageView ivOptionImg2;
    @BindView(R.id.et_vote_title)
    EditText etVoteTitle;
    @BindView(R.id.tv_add_option)
    TextView tvAddOption;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rel_issue_match_date)
    RelativeLayout relIssueMatchDate;
    @BindView(R.id.ll_vote_options)
    LinearLayout ll_vote_options;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.tv_stop_time_value)
    TextView tvStopTimeValue;
    @BindView(R.id.tb_anonymity_vote)
    ToggleButton tbAnonymityVote;
    @BindView(R.id.tb_multi_select)
    ToggleButton tbMultiSelect;

    /**
     * Set by the date-time picker callback; publishVote reads the end time from tvStopTimeValue
     * instead, so an end time loaded from an existing vote is sent as well.
     */
    private String stopDate = "";
    private String stopTime = "";
    /**
     * Parallel lists: index i of optionEditTexts, photoCountViews and optionImageViews describes
     * the same option row in display order, and the delete handler in addOptionItem removes from
     * all of them to keep them aligned.
     */
    List<EditText> optionEditTexts = new ArrayList<>();
    List<TextView> photoCountViews = new ArrayList<>();
    /**
     * Holds number labels only for rows added by addOptionItem, so refreshOptionNumbers can number
     * them from 3.
     */
    List<TextView> optionNumberViews = new ArrayList<>();
    List<ImageView> optionImageViews = new ArrayList<>();
    /**
     * Server ids of options loaded for editing, in row order; buildVoteOptionsJson pairs them with
     * options by position.
     */
    List<Integer> optionIds = new ArrayList<>();
    /**
     * Insertion-ordered so that iterating it follows display order; fillVoteDetail and
     * buildVoteOptionsJson rely on this to line entries up with list indexes and stored ids.
     */
    Map<EditText, List<String>> optionPhotos = new LinkedHashMap<>();
    /**
     * Per-option photo limit, used to work out how many more photos a row may take.
     */
    private int maxPhotoCount = 9;
    private int anonymousFlag = 1;//0-匿名（隐藏姓名） 1-实名（显示姓名）
    private int multiSelectFlag = 1;// 0：单选 ，1：多选
    /**
     * Passed unchanged as the vote type in the submit request.
     */
    private int voteType = 1;

    /**
     * Must be set through setTargetId before onViewCreated for loadVoteDetail to read a vote to
     * edit; it is also sent with every submit.
     */
    String targetId = "";

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_vote, null);
        // Registering here is paired with unregistering in onDestroyView, so the @Subscribe
        // handlers only run while the view exists.
        BusHelper.bus.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHelper.bus.unregister(this);
    }


    /**
     * 接收选择结果
     */
    @Subscribe
    public void onPhotoUploadOver(final PagedTagListEvent event) {
        // Handles uploaded photo URLs for one option. event.page is the row index, and -1 means
        // the row that pickPhotosForOption last recorded in photoPosition. New URLs go before the
        // option's stored ones, the first URL becomes the thumbnail and the count shows the total;
        // for example, 2 new plus 3 stored shows 5. The event's own list is extended and then
        // stored as the option's list.
        final List<String> tags = event.tags;
        int fromFlag = event.page;
        if (null != tags && tags.size() > 0) {
            if (fromFlag==-1){
                fromFlag = photoPosition;
            }
            // fromFlag must be a current row position in the parallel lists.
            final ImageView imageView = optionImageViews.get(fromFlag);
            //设置指定布局参数
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            //设置资源的边距属性
            params.setMargins(DensityUtil.dp2px(33.0f), 0, 0, DensityUtil.dp2px(10.0f));
            //资源重置布局参数
            imageView.setLayoutParams(params);

            final TextView textView = photoCountViews.get(fromFlag);


            imageView.setVisibility(View.VISIBLE);
            // Preview opens with the list captured here, but the row index is looked up when the
            // thumbnail is clicked, so it stays right after earlier rows are deleted.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //预览
                    ActivityNavigator.getInstance().openVotePreUpload(getActivity(), tags, 0, optionImageViews.indexOf(imageView));
                }
            });

            List<String> selectedTags = optionPhotos.get(optionEditTexts.get(fromFlag));
            if (null != selectedTags && selectedTags.size() > 0) {
                tags.addAll(selectedTags);
            }
            //七牛图片裁剪后缀
            Glide.with(getActivity()).load(tags.get(0) + "?imageView2/1/w/270/h/270").into(imageView);
            textView.setText(tags.size() + "");
            optionPhotos.put(optionEditTexts.get(fromFlag), tags);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first because every list below and the toggle setup use the bound
        // fields; the two fixed rows are registered in the same order in each structure, which
        // gives them indexes 0 and 1.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setClickListeners(tvAddOption, ivAddPhoto, ivAddPhoto2, tvStopTimeValue, ivOptionImg, ivOptionImg2);
        optionPhotos.put(etVoteOption, new ArrayList<String>());
        optionPhotos.put(etVoteOption2, new ArrayList<String>());
        optionEditTexts.add(etVoteOption);
        optionEditTexts.add(etVoteOption2);
        optionImageViews.add(ivOptionImg);
        optionImageViews.add(ivOptionImg2);
        photoCountViews.add(tv_photos_sum);
        photoCountViews.add(tv_photos_sum2);

        // Multi-select is switched on to match multiSelectFlag's initial value of 1.
        tbMultiSelect.setOn();
        tbMultiSelect.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    multiSelectFlag = 1;
                } else {
                    multiSelectFlag = 0;
                }
            }
        });
        tbAnonymityVote.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // The switch being on means anonymous, so the flag is inverted: on gives 0 and off
                // gives 1.
                if (on) {
                    anonymousFlag = 0;
                } else {
                    anonymousFlag = 1;
                }
            }
        });
        // Runs last so that the lists already hold the two fixed rows fillVoteDetail fills in.
        loadVoteDetail();
    }

    private void loadVoteDetail() {
        // Only editing, marked by a non-empty targetId, loads a vote, taken from the "voteDetail"
        // argument; getArguments() must then be non-null.
        if (!TextUtils.isEmpty(targetId)) {
            VoteDetail voteDetailInfo = (VoteDetail) getArguments().getSerializable("voteDetail");
            if (voteDetailInfo != null) {
                fillVoteDetail(voteDetailInfo);
            }
        }
    }

    /**
     * 接收选择图片结果
     */
    @Subscribe
    public void onVotePhotoSelected(ResultIntentHolder result) {
        //接收投票图片选择结果
        Intent intent = result.getIntent();
        //投票选项图片
        int fromFlag = 0;
        // Relays an image-picker result: the chosen images, the row index ("fromflag", default 0)
        // and the remaining allowance are passed on to the photo-placement screen. An intent
        // without "selectImage", or with an empty list, does nothing.
        if (intent.hasExtra("fromflag")) {
            fromFlag = intent.getIntExtra("fromflag", 0);
        }
        int residueSum = intent.getIntExtra("residueSum", 0);
        if (intent.hasExtra("selectImage")) {
            ArrayList<String> list = intent.getStringArrayListExtra("selectImage");
            if (null != list && list.size() > 0) {
                ActivityNavigator.getInstance().openVotePutPhoto(getActivity(), list, fromFlag, residueSum);
            }
        }
    }

    /**
     * 可删除所有图片
     * 接收预览后的选中图片
     */
    @Subscribe
    public void onVotePhotoDelete(final PagedNameListEvent event) {
        // Applies the list kept after a preview to row event.page; negative pages and a null list
        // are ignored. An empty list hides the thumbnail; otherwise the first remaining URL
        // becomes the thumbnail and the count is updated.
        int fromFlag = event.page;
        if (fromFlag >= 0) {
            final ImageView imageView = optionImageViews.get(fromFlag);
            if (null != event.names) {
                EditText option = optionEditTexts.get(fromFlag);
                if (event.names.size() == 0) {
                    //空图集
                    imageView.setVisibility(View.GONE);
                    optionPhotos.put(option, event.names);
                } else {
                    optionPhotos.put(option, event.names);
                    //更新显示数量
                    TextView textView = photoCountViews.get(fromFlag);
                    textView.setText(event.names.size() + "");
                    //用第一张图片取代
                    //七牛图片裁剪后缀
                    Glide.with(getActivity()).load(event.names.get(0) + "?imageView2/1/w/270/h/270").into(imageView);
                    //增加图片监听
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the page captured when the event arrived, not an index looked
                            // up at click time.
                            ActivityNavigator.getInstance().openVotePreUpload(getActivity(), event.names, 0, fromFlag);
                        }
                    });

                }
            }
        }

    }

    /**
     * Loads an existing vote into the form. Rows beyond the two fixed ones are added first so that
     * optionPhotos has one entry per item; for example, 4 items add 2 rows numbered 3. and 4. Map
     * entries and items are then walked together by position, recording each item id in optionIds
     * and filling in the title and URLs from the item's JSON content.
     */
    private void fillVoteDetail(VoteDetail voteDetailInfo) {
        VoteDetail.DataBean dataModel = voteDetailInfo.data;
        VoteDetail.DataBean.VoteBean voteBean = dataModel.vote;
        tvStopTimeValue.setText(voteBean.endingtime);
        etRemark.setText(voteBean.remarks);
        etVoteTitle.setText(voteBean.title);
        // A server showname of 0 means anonymous, so in that case the switch is turned on.
        if (voteBean.showname == 0) {
            this.anonymousFlag = 0;
            tbAnonymityVote.setOn();
        } else {
            this.anonymousFlag = 1;
            tbAnonymityVote.setOff();
        }
        // selectedmore 1 leaves multiSelectFlag as it is, which is 1 unless the toggle has already
        // changed it.
        if (voteBean.selectedmore == 1) {
            tbMultiSelect.setOn();
        } else {
            this.multiSelectFlag = 0;
            tbMultiSelect.setOff();
        }
        List<VoteDetail.DataBean.VoteItemsBean> voiteItemList = dataModel.voteItems;
        if (voiteItemList != null && voiteItemList.size() > 0 && voiteItemList.size() > 2) {
            int itemSize = voiteItemList.size();
            for (int i = 0; i < itemSize - 2; i++) {
                addOptionItem();
            }
        }
        int position = 0;
        Iterator<Map.Entry<EditText, List<String>>> iterator = optionPhotos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<EditText, List<String>> entry = iterator.next();
            EditText key = entry.getKey();
            List<String> urls = entry.getValue();
            // Needs an item for each row; with two or more items, the rows added above make the
            // counts equal.
            final VoteDetail.DataBean.VoteItemsBean voteItem = voiteItemList.get(position);
            final ImageView imageView = optionImageViews.get(position);
            //设置指定布局参数
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            //设置资源的边距属性
            params.setMargins(DensityUtil.dp2px(33.0f), 0, 0, DensityUtil.dp2px(10.0f));
            //资源重置布局参数
            imageView.setLayoutParams(params);
            TextView textView = photoCountViews.get(position);
            optionIds.add(voteItem.id);
            if (!TextUtils.isEmpty(voteItem.content)){
                // Content is a JSON object with "title" and optional "urls"; Gson maps it to a
                // HashMap with the URLs as a List.
                HashMap<String, Object> optionModel = new Gson().fromJson(voteItem.content, HashMap.class);
                String title = (String) optionModel.get("title");
                List<String> urlList = (List<String>) optionModel.get("urls");
                key.setText(title);
                if (urlList != null && urlList.size() > 0) {
                    // Added into the map's own list, so later uploads and buildVoteOptionsJson see
                    // these URLs.
                    urls.addAll(urlList);
                    imageView.setVisibility(View.VISIBLE);
                    //七牛图片裁剪后缀
                    Glide.with(getActivity()).load(urls.get(0) + "?imageView2/1/w/270/h/270").into(imageView);
                    //增加图片监听
                    final int finalPosition = position;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.getInstance().openVotePreUpload(getActivity(), urlList, 0, finalPosition);
                        }
                    });
                    textView.setText(urls.size() + "");
                }
            }
            position++;
        }

    }

    @Override
    public void onViewClicked(View view) {
        // Dispatches clicks registered through setClickListeners; the fixed rows' photo buttons
        // pass their EditText, and the row index is then found through optionEditTexts.
        switch (view.getId()) {
            case R.id.tv_add_option:
                addOptionItem();
                break;
            case R.id.iv_add_photo:
                pickPhotosForOption(etVoteOption);
                break;
            case R.id.iv_add_photo2:
                pickPhotosForOption(etVoteOption2);
                break;
            case R.id.tv_stop_time_value:
                showStopTimePicker();
                break;
        }
    }

    /**
     * Inflates a new option row, appends its views to every parallel list and an empty URL list to
     * optionPhotos, so the row has the same index everywhere. Its delete button removes the row's
     * parent view and those same entries, drops the matching id from optionIds when there is one,
     * and then renumbers the rows.
     */
    private void addOptionItem() {
        View view = View.inflate(getActivity(), R.layout.layout_vote_option_item, null);
        final TextView tv_option_number = (TextView) view.findViewById(R.id.tv_option_number);
        final TextView tv_photos_sum = (TextView) view.findViewById(R.id.tv_photos_sum);
        final EditText et_vote_option = (EditText) view.findViewById(R.id.et_vote_option);
        final ImageView iv_option_img = (ImageView) view.findViewById(R.id.iv_option_img);
        final ImageView iv_add_photo = (ImageView) view.findViewById(R.id.iv_add_photo);
        iv_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotosForOption(et_vote_option);
            }
        });
        ImageView iv_delete_item = (ImageView) view.findViewById(R.id.iv_delete_item);
        iv_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_vote_options.removeView((View) et_vote_option.getParent());
                // The index is taken before removal because optionIds is positional and has no
                // view key.
                int index = optionEditTexts.indexOf(et_vote_option);
                if (index >= 0 && index < optionIds.size()) {
                    optionIds.remove(index);
                }
                optionEditTexts.remove(et_vote_option);
                optionNumberViews.remove(tv_option_number);
                optionImageViews.remove(iv_option_img);
                photoCountViews.remove(tv_photos_sum);
                optionPhotos.remove(et_vote_option);
                //刷新投票选项编号
                refreshOptionNumbers();
            }
        });
        optionNumberViews.add(tv_option_number);
        optionImageViews.add(iv_option_img);
        photoCountViews.add(tv_photos_sum);
        ll_vote_options.addView(view);
        optionEditTexts.add(et_vote_option);
        optionPhotos.put(et_vote_option, new ArrayList<String>());
        refreshOptionNumbers();
    }

    /**
     * 刷新新增选项的编号，从3开始
     */
    private void refreshOptionNumbers() {
        // Added rows are numbered from 3, after the two fixed rows; with rows 3. and 4., deleting
        // 3. relabels the other one as 3.
        int startIndex = 2;
        for (int i = 0; i < optionNumberViews.size(); i++) {
            TextView textView = optionNumberViews.get(i);
            textView.setText((++startIndex) + ".");
        }
    }

    /**
     * 选择并设置截止日期
     */
    private void showStopTimePicker() {
        // Seeds the picker with the current date and time by formatting it as "yyyy-MM-dd HH:mm"
        // and splitting the text back into numbers. Any exception is caught and printed, which
        // leaves the end time unchanged.
        try {
            DateFormat df = new DateFormat();
            String dateNow_str = df.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA)).toString();
            String[] dateAndTimeArray = dateNow_str.split(" ");

            String date1 = dateAndTimeArray[0];
            String dateArray[] = date1.split("-");
            int year = Integer.parseInt(dateArray[0]);
            final int month = Integer.parseInt(dateArray[1]);
            final int day = Integer.parseInt(dateArray[2]);

            String date2 = dateAndTimeArray[1];
            String timeArray[] = date2.split(":");
            int initHour = Integer.parseInt(timeArray[0]);
            String hourOfDay;
            if (initHour <= 9) {
                hourOfDay = "0" + initHour;
            } else {
                hourOfDay = initHour + "";
            }
            int initMinute = Integer.parseInt(timeArray[1]);
            String minute;
            if (initMinute <= 9) {
                minute = "0" + initMinute;
            } else {
                minute = initMinute + "";
            }


            DateTimePicker picker = new DateTimePicker(getActivity(), 8);
            picker.setDateTime(year, month, day, Integer.parseInt(hourOfDay), Integer.parseInt(minute));
            picker.show();
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String y, String m, String d, String h, String mm) {
                    // The chosen parts arrive as strings and are shown as "date time" in
                    // tvStopTimeValue, which publishVote later reads.
                    stopDate = y + "-" + m + "-" + d;
                    stopTime = h + ":" + mm;
                    tvStopTimeValue.setText(stopDate + " " + stopTime);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by pickPhotosForOption; onPhotoUploadOver uses it when an event reports page -1.
     */
    public int photoPosition;//选择图片时 想给哪个选项加图片
    public int remainingPhotos;//该选项还可以添加几张图片

    /**
     * Records the row index and how many photos the row can still take, then opens the picker; for
     * example, a row holding 4 photos gets 5 more. A row already at 9 only gets a toast and no
     * picker.
     */
    private void pickPhotosForOption(EditText option) {
        List<String> oldUrlList = optionPhotos.get(option);
        photoPosition = optionEditTexts.indexOf(option);
        if (oldUrlList != null && oldUrlList.size() == 9) {
            ToastUtils.showToast("每条选项最多上传9张图片");
        } else if (oldUrlList != null && oldUrlList.size() > 0) {
            remainingPhotos = maxPhotoCount - oldUrlList.size();
            openImagePicker(option, remainingPhotos);
        } else {
            remainingPhotos = maxPhotoCount;
            openImagePicker(option, maxPhotoCount);
        }
    }

    /**
     * Replaced with a new file each time openImagePicker runs, and handed to the popup.
     */
    public File newFile;

    private void openImagePicker(EditText option, int residueSum) {
        // The popup gets the row's current index and the allowance, together with vote mode and
        // photo-wall mode, before it is shown from the bottom.
        int fromFlag = optionEditTexts.indexOf(option);
        PhotoSourcePopup popup = new PhotoSourcePopup(getActivity());
        popup.setVoteResult(true);
        popup.setResidueSum(residueSum);
        popup.setPhotoWallMode(true);

        popup.setFromFlag(fromFlag);
        newFile = CommonUtils.createLogoJpgFile();
        popup.setPhotoFile(newFile);
        popup.showAtBottom();
    }

    /**
     * Options are checked first, so an option problem is reported through buildVoteOptionsJson's
     * own toast before a missing title or end time. voteId and isEdit pass through to the request,
     * and with isEdit the stored option ids are included.
     */
    public void publishVote(long voteId, boolean isEdit) {
        final String voteTitle = etVoteTitle.getText().toString().trim();
        final String endingTime = tvStopTimeValue.getText().toString();
        String remark = etRemark.getText().toString().trim();
        String voteItems = buildVoteOptionsJson(optionPhotos, isEdit);
        if (TextUtils.isEmpty(voteItems)) return;
        if (TextUtils.isEmpty(voteTitle)) {
            ToastUtils.showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(endingTime)) {
            ToastUtils.showToast("请选择截止日期");
            return;
        }
        submitVote(voteId, voteType, voteTitle, remark, endingTime, anonymousFlag, multiSelectFlag, voteItems, isEdit);
    }
    /**
     * Turns each option into a JSON object with "title", "urls" when any non-empty URLs exist, and
     * "id" when editing. For example, while editing with ids [11, 12], option A with one URL and
     * option B with none give [{"title":"A","urls":[u],"id":11},{"title":"B","id":12}]. An empty
     * option title stops the build and returns "".
     */
    private String buildVoteOptionsJson(Map<EditText, List<String>> optionPhotos,boolean isEdit) {
        JSONArray voteItems = new JSONArray();
        int i = 0;
        Iterator<Map.Entry<EditText, List<String>>> iterator = optionPhotos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<EditText, List<String>> optionPhoto =  iterator.next();
            String optionTitle = optionPhoto.getKey().getText().toString().trim();
            List<String> urls = optionPhoto.getValue();
            JSONObject option = new JSONObject();
            if (TextUtils.isEmpty(optionTitle)) {
                ToastUtils.showToast("您有未填写选项");
                return "";
            } else {
                option.put("title", optionTitle);
            }
            JSONArray optionUrls = new JSONArray();
            // Empty URLs are skipped with a toast instead of stopping the build.
            for (String item : urls) {
                if (!TextUtils.isEmpty(item)) {
                    optionUrls.add(item);
                }else{
                    ToastUtils.showToast("请输入投票选项");
                }
            }
            if (optionUrls.size() > 0) {
                option.put("urls", optionUrls);
            }
            // When editing, i counts options so the n-th option gets the n-th stored id; options
            // past the stored ids get no id.
            if (isEdit){
                if (optionIds.size() > i) {
                    option.put("id",optionIds.get(i));
                }
                i++;
            }
            if (option.size() > 0) {
                voteItems.add(option);
            }
        }
        // Fewer than two options is rejected; returning "" makes publishVote stop.
        if (voteItems.size() < 2) {
            ToastUtils.showToast("有未填写的投票信息");
            return "";
        }
        return voteItems.toString();
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Shows the loading dialog until one of the callbacks hides it. Numbers are sent as strings,
     * and two fields are sent empty. On success an edit only shows a toast, while a new vote also
     * broadcasts its summary through postVotePublishEvent; both cases then post BackEvent and
     * finish the host activity.
     */
    private void submitVote(long voteId,int voteType,final String title, String remark, String endingTime, int anonymousFlag,int selectedmore, final String voteItems,final boolean isEdit) {
        showLoadingDialog();
        HttpDataManager httpDataManager = HttpDataManager.getHttpManager();
        httpDataManager.launchOrModificationVote(voteId+"", targetId,voteType+"", "", title,
                "",remark,endingTime,anonymousFlag+"",selectedmore+"",voteItems, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoadingDialog();
                        if (isEdit){
                            ToastUtils.showToast(R.string.modify_success);
                        }else {
                            ToastUtils.showToast(R.string.publish_success);
                            postVotePublishEvent(data.toString());
                        }
                        BusHelper.bus.post(new BackEvent());
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String msg, long errorCode) {
                        hideLoadingDialog();
                        ToastUtils.showToast(msg);
                    }
                });
    }

    public void postVotePublishEvent(String data) {
        // Parses the create response and posts a BundleEvent with type "vote", the title, the vote
        // id and a subtitle that lists the options as numbered lines; options A and B give
        // "1.A\n2.B" with no trailing newline. Nothing is posted when the response or its data is
        // null.
        PublishVote vote = new Gson().fromJson(data, PublishVote.class);
        if (vote!=null&&vote.data!=null){
            Bundle bundle = new Bundle();
            bundle.putString("type", "vote");
            bundle.putString("voteTitle", vote.data.vote.title);
            StringBuilder subTitle = new StringBuilder();
            if (vote.data.voteItems != null && vote.data.voteItems.size() > 0) {
                for (int i = 0; i < vote.data.voteItems.size(); i++) {
                    PublishVote.DataBean.VoteItemsBean voteItem = vote.data.voteItems.get(i);
                    if (i != vote.data.voteItems.size() - 1) {
                        subTitle.append((i + 1) + "." + (String) new Gson().fromJson(voteItem.content, HashMap.class).get("title")).append("\n");
                    } else {
                        subTitle.append((i + 1) + "." + (String) new Gson().fromJson(voteItem.content, HashMap.class).get("title"));
                    }
                }
            }
            bundle.putString("subTitle", subTitle.toString());
            bundle.putLong("voteid", vote.data.vote.id);
            BusHelper.bus.post(new BundleEvent(bundle));

        }
    }
}
