/*
 * Shows a grid of photos, given as image path strings. Unless the adapter is view-only, an
 * add-photo tile comes first. setList replaces the whole list and triggers a redraw. getView then
 * maps each cell to a list entry and loads its bitmap asynchronously through the shared
 * ImageLoader. It tags the ImageView with the path, so a load that finishes after the cell was
 * recycled is dropped. Tapping a photo hands its index and the list to the owning AlbumFragment.
 * Tapping the add tile opens one lazily created popup, which is given a target file prepared once
 * in the constructor.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.AlbumFragment;
import com.rennorex.popupwindow.SelectMatchPhotoPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 相册列表适配器 (这里的 Bean 是 String (图片路径))
 */
public class AlbumListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: setList copies entries into it, so later changes to the caller's list
     * are not seen until setList is called again.
     */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * Built once per adapter by initPhotoPath from the construction time, so every add-tile tap
     * hands the popup this same file.
     */
    private File photoFile;

    /**
     * Used for its Activity, which is needed to inflate cells and build the popup, and as the
     * receiver of imageBrower when a photo is tapped.
     */
    private AlbumFragment context;
    private Drawable drawable;

    private DisplayImageOptions mOptions = null;         //展示用的图片选项
    /**
     * When true there is no add tile, and grid positions map directly to list indexes.
     */
    private boolean isLook = false; // 是否只有查看权限
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Created on the first add-tile tap and reused for every later tap.
     */
    private SelectMatchPhotoPopupWindow popupWindow;//选择图片选择框popupWindow

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public AlbumListAdapter(AlbumFragment context, boolean isLook) {
        // Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
        // pixel instead of 4. They are subsampled by an integer factor to cut memory use in the
        // grid.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        this.isLook = isLook;
        this.context = context;
        drawable = context.getResources().getDrawable(R.drawable.person_logo_default_min);
        initPhotoPath();
    }

    /**
     * Names the file from the current time in the pattern yyyyMMdd_hhmmss plus ".jpg". It places
     * the file under iKicker/teamLogo in the external storage root and creates that directory
     * first if it is absent.
     */
    private void initPhotoPath() {
        DateFormat df = new DateFormat();
        String photoPath = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

        File dir = new File(Environment.getExternalStorageDirectory() + "/iKicker/teamLogo/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        photoFile = new File(dir, photoPath);
    }

    /**
     * Clears before adding, so passing an empty list empties the grid; a null argument fails in
     * addAll after the list has already been cleared.
     */
    public void setList(ArrayList<String> footList) {
        list.clear();
        list.addAll(footList);
        notifyDataSetChanged();
    }

    public int getCount() {
        // Editable mode adds one slot for the add tile: 5 paths give 6 cells, and an empty list
        // still gives the single add tile.
        return isLook ? list.size() : list.size() + 1;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new cell is inflated only when there is no recycled view; its holder is kept in the
        // view's tag so recycled cells skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.albumgrid_item, null);
            holder.img_gridview = (ImageView) convertView.findViewById(R.id.img_gridview);
            // Makes the cell square once it is laid out. Only after the first layout pass is the
            // width known, so the height is then set to match it; for example, a cell 240 px wide
            // gets a height of 240.
            holder.img_gridview.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first, so the layout triggered by setLayoutParams below does
                            // not call this listener again.
                            holder.img_gridview.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            // 设置显示图片的尺寸为宽高相等；
                            ViewGroup.LayoutParams para = holder.img_gridview.getLayoutParams();
                            para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            para.height = holder.img_gridview.getWidth();
                            holder.img_gridview.setLayoutParams(para);
                        }
                    });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (position == 0 && !isLook) {
            // Clearing the tag makes a still-running load for this recycled view's old path fail
            // the check in onLoadingComplete, so it cannot overwrite the add icon.
            holder.img_gridview.setTag(null);
            holder.img_gridview.setImageResource(R.drawable.add_photo);
            holder.img_gridview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow == null) {
                        popupWindow = new SelectMatchPhotoPopupWindow(context.getActivity());
                    }
                    popupWindow.setPhotoFile(photoFile);
                    popupWindow.setTag(AlbumFragment.TAG);
                    popupWindow.show();
                }
            });
        } else {
            // In editable mode this shifts by one for the add tile, so cell 3 shows list entry 2.
            final int index = isLook ? position : position - 1;
            // In view-only mode index equals position; both modes stay within the list because
            // getCount adds exactly one slot for the add tile.
            final String imgeAddress = list.get(index);
            // The tag is set before the load starts, so the completion check compares against the
            // path this cell currently shows.
            holder.img_gridview.setTag(imgeAddress);
            // loadImage does not bind the bitmap to a view, so the callback must set it itself, at
            // a requested size of 150 by 150.
            mImageLoader.loadImage(imgeAddress, new ImageSize(150, 150), mOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The cell may have been recycled for another path while loading; the bitmap
                    // is applied only if the tag still holds this path.
                    if (imgeAddress.equals(holder.img_gridview.getTag())) {
                        holder.img_gridview.setImageBitmap(loadedImage);
                    }
                }
            });
            holder.img_gridview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's own list object, so the fragment sees whatever setList
                    // later puts into it.
                    context.imageBrower(index, list);
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView img_gridview;
    }
}
